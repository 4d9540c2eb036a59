/*
 * A TagItem that always reports itself as a section, returns its own checked flag and count, and
 * holds its child TagItems.
 */
package com.list.library.bean;

import java.util.ArrayList;

public class SectionItem extends TagItem {
    public boolean checked;//是否选中
    public int count = 0; // 数量
    public ArrayList<TagItem> items = new ArrayList<>(); //显示内容

    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int getCount() {
        return count;
    }
}
