package mpat.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群发时选中的患者：id 和姓名
 */
public class PatOptionBean implements Serializable {
    /**
     * The ids are a list, but all the names sit in one String.
     */
    public List<String> ids;
    public String names;
}
