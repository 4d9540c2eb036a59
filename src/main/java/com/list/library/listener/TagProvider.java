/*
 * Supplies the pinned-tag rules: which data indexes have tags or sticky tags, the single tag view
 * and how it is filled, and a callback with the painted tag's bounds.
 */
package com.list.library.listener;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public interface TagProvider {
    boolean isStickyTag(int dataIndex);

    boolean isTagBetween(int firstDataIndex, int secondDataIndex);

    boolean hasTag(int dataIndex);

    View createTagView(Context context);

    void bindTagView(int dataIndex, View view);
    /**
     * 显示标记
     *
     * @param rect  Rect 的坐标相对于 RecyclerView；没有标记时为 null，dataIndex 为 -1
     */
    void onTagShown(Rect rect, int dataIndex);
}
