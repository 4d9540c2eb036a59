package mpat.ui.adapter.pat.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mpat.ui.bean.DocGroupPair;

/**
 * 可展开的分组列表：分组行点击展开 / 收起，成员行点击回调
 *
 * @param <GVH> 分组行
 * @param <CVH> 成员行
 */
public abstract class GroupBaseExpansionAdapter<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * groups and expands are parallel by index; notifyNewData keeps their sizes equal.
     */
    private List<? extends DocGroupPair<?, ?>> groups = new ArrayList<>();
    //展开状态
    private List<Boolean> expands = new ArrayList<>();

    public GroupBaseExpansionAdapter() {
    }

    public abstract RecyclerView.ViewHolder groupViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder childViewHolder(ViewGroup parent);

    public abstract void onGroupData(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onChildData(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    public abstract void onGroupClick(Boolean isExpand, GVH holder, int groupPosition);

    public abstract void onChildClick(CVH holder, int groupPosition, int childPosition);

    /**
     * 新数据：保留已有分组的展开状态
     */
    public void notifyNewData(List<? extends DocGroupPair<?, ?>> data) {
        // A null list becomes an empty one. Expansion state is kept by position, not by group, so
        // reordered data inherits the old open or closed states.
        groups = data == null ? new ArrayList<DocGroupPair<?, ?>>() : data;
        while (expands.size() < groups.size()) {
            expands.add(false);
        }
        while (expands.size() > groups.size()) {
            expands.remove(expands.size() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * @return 分组是否展开
     */
    public boolean getGroupItemStatus(int groupPosition) {
        // The bounds check makes an unknown group read as collapsed instead of throwing.
        return groupPosition < expands.size() && expands.get(groupPosition);
    }

    /**
     * @return {分组位置, 成员位置}，分组行的成员位置为 -1
     */
    private int[] locate(int position) {
        // This walks the flat rows: each group row, then its children if expanded. For example,
        // with A expanded holding 2 children and B collapsed, row 0 is A, rows 1 and 2 are A's
        // children, and row 3 is B. A row past the end gives {-1, -1}.
        int index = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (index == position) {
                return new int[]{g, -1};
            }
            index++;
            if (getGroupItemStatus(g)) {
                int size = groups.get(g).getChildren().size();
                if (position < index + size) {
                    return new int[]{g, position - index};
                }
                index += size;
            }
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (getGroupItemStatus(g)) {
                count += groups.get(g).getChildren().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range row also has child -1, so it maps to the group type.
        return locate(position)[1] == -1 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupViewHolder(parent) : childViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        final int groupPosition = at[0];
        final int childPosition = at[1];
        if (childPosition == -1) {
            onGroupData(holder, groupPosition);
        } else {
            onChildData(holder, groupPosition, childPosition);
        }
        // The positions are captured at bind time, so they are only valid until the list changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                if (childPosition == -1) {
                    boolean expand = !getGroupItemStatus(groupPosition);
                    // Toggling only updates expands. Redrawing and recounting rows are left to
                    // onGroupClick.
                    expands.set(groupPosition, expand);
                    // This cast holds only if groupViewHolder returns a GVH (and childViewHolder a
                    // CVH).
                    onGroupClick(expand, (GVH) holder, groupPosition);
                } else {
                    onChildClick((CVH) holder, groupPosition, childPosition);
                }
            }
        });
    }
}
