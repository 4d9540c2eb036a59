/*
 * Extends ListView so that, once load-more is on and a scroll gesture changes state with the last
 * row in view, it adds a loading footer and calls the listener's onLoad(false). The scroll
 * listener set in init keeps lastVisiblePosition current on each onScroll, and
 * onScrollStateChanged reads it. hasFootView links the two ends: while the footer is shown no
 * further request is made, and loadMoreComplete or onRenovationComplete removes the footer and
 * lets loading start again.
 */
package com.list.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.list.library.R;
import com.list.library.listener.OnLoadingListener;

/**
 * ListView that shows a loading footer and asks for more items when scrolled to the end.
 */

public class LoadMoreListView extends ListView {

    /**
     * Off by default; no load request is made until setLoadMore(true).
     */
    private boolean isLoadMore = false;
    /**
     * Footer view that addFootView adds and loadMoreComplete removes; both use whatever view this
     * field holds at that moment.
     */
    private View loading;
    private int lastVisiblePosition;
    /**
     * True from addFootView until loadMoreComplete; it blocks repeat onLoad calls while a load
     * runs.
     */
    private boolean hasFootView;
    protected OnLoadingListener loadingListener;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void addFootView() {
        hasFootView = true;
        addFooterView(loading);
    }

    private void init() {
        setLoadingMoreView(R.layout.footer_loading_small);
        setOnScrollListener(new ScrollListener());
    }

    /**
     * Does nothing when no footer is shown, so repeated calls have no further effect.
     */
    protected void loadMoreComplete() {
        if (hasFootView == false) return;
        removeFooterView(loading);
        hasFootView = false;
    }

    public void onRenovationComplete() {
        loadMoreComplete();
    }

    /**
     * Posting defers the selection until the view's queued work has run, such as a layout pending
     * after new adapter data.
     */
    public void postSetSelection(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(position);
            }
        });
    }

    public void postSmoothScrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollToPosition(position);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // temporary header so the adapter gets wrapped for header and footer views
        TextView headView = new TextView(getContext());
        addHeaderView(headView);
        super.setAdapter(adapter);
        removeHeaderView(headView);
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Inflated without a parent; call it while no footer is shown, since loadMoreComplete removes
     * the view this field holds.
     */
    public void setLoadingMoreView(int view) {
        loading = LayoutInflater.from(getContext()).inflate(view, null);
    }

    public void setOnLoadingListener(OnLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    class ScrollListener implements OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            lastVisiblePosition = getLastVisiblePosition();
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes header and footer rows: with one header and 20 items it is 21, so
            // last position 20 triggers. With no rows at all, 0 >= -1 also passes.
            if (lastVisiblePosition >= getCount() - 1 && isLoadMore && hasFootView == false) {
                addFootView();
                if (loadingListener != null) {
                    loadingListener.onLoad(false);
                }
            }
        }
    }
}
