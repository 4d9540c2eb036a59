package com.list.library.adapter.recycler;

/**
 * 头部 / 加载更多 适配器（数据适配器的基类）
 */
public abstract class AbstractBaseAdapter<VH extends BaseHolder> extends HeaderLoadMoreAdapter<VH> {
}
