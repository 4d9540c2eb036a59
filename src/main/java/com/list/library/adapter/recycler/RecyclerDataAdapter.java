package com.list.library.adapter.recycler;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的适配器
 */
public abstract class RecyclerDataAdapter<T, VH extends BaseHolder> extends AbstractBaseAdapter<VH> {

    protected List<T> list = new ArrayList<>();

    @Override
    public int getChildCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /** 替换数据 */
    public void setData(List<T> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        // Keeps the caller's list itself rather than a copy, so later add calls change that list
        // too.
        this.list = data;
        notifyDataSetChanged();
    }

    /** 替换 index 位置的数据 */
    public void setData(int index, T item) {
        // An out-of-range index is ignored instead of throwing.
        if (index < 0 || index >= list.size()) {
            return;
        }
        list.set(index, item);
        notifyDataSetChanged();
    }

    /** 在 index 位置插入 */
    public void addData(int index, T item) {
        // Null items are skipped. The index is not checked, so List.add throws for an index
        // outside 0..size.
        if (item == null) {
            return;
        }
        list.add(index, item);
        notifyDataSetChanged();
    }

    /** 追加一条 */
    public void addData(T item) {
        if (item == null) {
            return;
        }
        list.add(item);
        notifyDataSetChanged();
    }

    /** 追加数据（加载更多） */
    public void addData(List<T> data) {
        // A null or empty page adds nothing and skips the refresh.
        if (data == null || data.size() == 0) {
            return;
        }
        list.addAll(data);
        notifyDataSetChanged();
    }
}
