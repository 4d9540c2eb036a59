/*
 * Adds pull-to-refresh on top of LoadMoreListView: initHeader installs a header as a list header,
 * and touch events are turned into pull offsets for it. ACTION_DOWN, seen in
 * onInterceptTouchEvent, records the start point; ACTION_MOVE feeds the damped distance to the
 * header's onPull; ACTION_UP or ACTION_CANCEL asks the header whether to refresh and, if so, calls
 * the shared loading listener with onLoad(true). onRenovationComplete ends both the load-more
 * footer and the header's refresh.
 */
package com.list.library.view.refresh.head;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.list.library.view.LoadMoreListView;

public class RefreshCustomList extends LoadMoreListView {

    private BaseRefreshHeader header;
    private boolean pulling;
    private RefreshHeader renovationListener;
    private float startY = -1f;
    private boolean refreshEnabled;

    public RefreshCustomList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init2(context);
    }

    private void init2(Context context) {

    }

    /**
     * Type 1 builds a TextRefreshHeader with msg as its title and type 2 a ChatRefreshHeader;
     * other values keep the previous header, which is null before the first call, and each call
     * adds one more header view.
     */
    public void initHeader(int type, String msg) {
        switch (type) {
            case 1:
                header = new TextRefreshHeader(getContext(), msg);
                break;
            case 2:
                header = new ChatRefreshHeader(getContext());
                break;
        }
        renovationListener = header.getRenovationListener();
        addHeaderView(header);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = ev.getRawY();
            pulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onRenovationComplete() {
        super.onRenovationComplete();
        if (renovationListener == null) {
            return;
        }
        renovationListener.onRefreshComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When true, events go straight to ListView and no pull handling runs.
        if (refreshEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // isReleaseToRefresh runs whenever a header exists, so its closing animation
                // happens even with no loading listener.
                if (renovationListener != null && renovationListener.isReleaseToRefresh() && loadingListener != null) {
                    loadingListener.onLoad(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - startY;
                if (renovationListener == null) {
                    break;
                }
                // Moving the baseline while the list isn't at the top, while the header is hidden
                // and the finger goes up, or while a refresh runs makes the pull distance count
                // only from where pulling becomes possible.
                if (getFirstVisiblePosition() != 0 || (header.getVisiableHeight() <= 0 && deltaY <= 0) || header.isRefreshing()) {
                    startY = ev.getRawY();
                } else {
                    // Dividing by 1.8 damps the pull: 180 px of finger travel opens the header by
                    // 100 px.
                    renovationListener.onPull(deltaY / 1.8f);
                    pulling = true;
                }
                break;
        }
        // pulling stays set until the next ACTION_DOWN, so the list doesn't scroll for the rest of
        // the gesture, the release included.
        if (pulling) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setHeadType(int type) {
        initHeader(type, "");
    }

    /**
     * Ignored unless the header is a TextRefreshHeader.
     */
    public void setMsgTime(String time) {
        if (header == null) {
            return;
        }
        if (!(header instanceof TextRefreshHeader)) {
            return;
        }
        ((TextRefreshHeader) header).setMsgTime(time);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public interface RefreshHeader {
        void onPull(float offset);

        boolean isReleaseToRefresh();

        void onRefreshComplete();
    }
}
