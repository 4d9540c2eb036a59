package mpat.ui.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组和组内成员
 */
public class DocGroupPair<G, C> {
    private G group;
    private List<C> children;

    public DocGroupPair(G group, List<C> children) {
        this.group = group;
        // A null list becomes empty, so callers can call size() without a null check.
        this.children = children == null ? new ArrayList<C>() : children;
    }

    public G getGroup() {
        return group;
    }

    public List<C> getChildren() {
        return children;
    }

    /**
     * Same list as getChildren.
     */
    public List<C> getPats() {
        return children;
    }

    public void setChildren(List<C> children) {
        this.children = children == null ? new ArrayList<C>() : children;
    }
}
