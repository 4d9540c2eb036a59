/*
 * Asked to load data: true for pull-to-refresh, false for load-more.
 */
package com.list.library.listener;

public interface OnLoadingListener {
    void onLoad(boolean isRefresh);
}
