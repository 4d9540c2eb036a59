/*
 * Adds pull-to-refresh to LoadMoreListView by attaching to the nearest SwipeRefreshLayout
 * ancestor. setOpenRefresh finds and wires that layout, and a pull then calls the inherited
 * loadingListener with true. onRenovationComplete stops the spinner once loading finishes, and
 * setRefresh turns the gesture on or off.
 */
package com.list.library.view.refresh.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.list.library.view.LoadMoreListView;

/**
 * 可下拉刷新列表
 */
public class RefreshList extends LoadMoreListView implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeLayout;

    public RefreshList(Context context) {
        super(context);
    }

    public RefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void loadRefreshComplete() {
        if (swipeLayout != null && swipeLayout.isRefreshing())
            swipeLayout.setRefreshing(false);
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public void onRefresh() {
        if (loadingListener==null)
            return;
        loadingListener.onLoad(true);
    }

    @Override
    public void onRenovationComplete() {
        super.onRenovationComplete();
        loadRefreshComplete();
    }

    /**
     * 打开下拉刷新
     */
    public void setOpenRefresh() {
        // Must run once the list is attached to a parent: with no parent the loop exits at once
        // and swipeLayout stays null. If a layout is already set, the loop body never runs.
        ViewParent parent = getParent();
        while (swipeLayout == null) {
            // Checked before SwipeRefreshLayout because LayoutRefreshLayout is a subclass and
            // would also match there. Only this branch registers the list for the custom scroll
            // check.
            if (parent instanceof LayoutRefreshLayout) {
                LayoutRefreshLayout layout = (LayoutRefreshLayout) parent;
                layout.setViewGroup(this);
                layout.setOnRefreshListener(this);
                swipeLayout = layout;
                break;
            }
            if (parent instanceof SwipeRefreshLayout) {
                swipeLayout = (SwipeRefreshLayout) parent;
                swipeLayout.setOnRefreshListener(this);
                break;
            }
            if (parent!=null)
                parent = parent.getParent();
            if (parent == null)
                break;
        }
    }

    /**
     * 设置是否可以下拉刷新
     *
     * @param b true.可以下拉刷新，false,不可以
     */
    public void setRefresh(boolean b) {
        // Does nothing until setOpenRefresh has found a layout.
        if (swipeLayout == null)
            return;
        swipeLayout.setEnabled(b);
    }
}
