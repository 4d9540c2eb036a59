/*
 * Replaces SwipeRefreshLayout's scroll-up check with one based on a ListView, which
 * RefreshList.setOpenRefresh supplies through setViewGroup.
 */
package com.list.library.view.refresh.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 关于自定义一个布局，来扩展 SwipeRefreshLayout，
 * 供 RefreshList 使用
 */
public class LayoutRefreshLayout extends SwipeRefreshLayout {
    private ListView lv;

    public LayoutRefreshLayout(Context context) {
        super(context);
    }

    public LayoutRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        if (lv == null||!(lv instanceof AbsListView))
            return super.canChildScrollUp();
        // True while the list is scrolled away from its top. For example, a first visible position
        // of 0 with the first child's top equal to the top padding gives false, so the
        // pull-to-refresh gesture may start.
        return lv.getChildCount() > 0 && (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < lv.getPaddingTop());
    }

    public void setViewGroup(ListView lv) {
        this.lv = lv;
    }
}
