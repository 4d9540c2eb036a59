package com.list.library.bean;

/**
 * 悬浮标签列表的一项：分组（标签）或分组里的内容
 */
public class TagItem {

    /** 是否是分组头 */
    public boolean isSection() {
        return false;
    }

    /** 分组是否展开 */
    public boolean isChecked() {
        return false;
    }

    /** 所属分组的标记（内容项与分组头相同） */
    public int getCount() {
        return 0;
    }

    /**
     * isGroup and isTag follow isSection, and isOpen follows isChecked. Override the base methods
     * to change every alias.
     */
    public boolean isGroup() {
        return isSection();
    }

    public boolean isOpen() {
        return isChecked();
    }

    /** 是否悬浮显示 */
    public boolean isTag() {
        return isSection();
    }
}
