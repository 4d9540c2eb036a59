/*
 * Keeps a list of items behind a ListView-style BaseAdapter, and each mutator skips null input,
 * then calls notifyDataSetChanged so the list redraws. Drawing each row is handed to the subclass
 * through createView. ItemClickListener turns a click on any child view into an item action that
 * carries the row position and the clicked view's id. That action reaches actionListener only when
 * the field is not null.
 */
package com.list.library.adapter.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();
    private ItemActionListener actionListener;

    protected abstract View createView(int position, View convertView, ViewGroup parent);

    public List<T> getItems() {
        return items;
    }

    /**
     * id is a list index, not an item id. Negative values are ignored, while an index at or past
     * the size makes List.remove throw.
     */
    public void removeItem(int id) {
        if (id < 0) return;

        items.remove(id);
        notifyDataSetChanged();
    }

    protected void dispatchItemAction(int position, int actionId) {
        if (null != actionListener)
            actionListener.onItemAction(position, actionId);
    }

    public void addItemAt(int index, T item) {
        if (null == item) return;

        items.add(index, item);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (null == item) return;

        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        if (null == items) return;

        // Keeps the caller's list object itself, so later changes the caller makes to it show here
        // after the next notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addAllItems(List<T> items) {
        if (null == items) return;

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    /**
     * Captures the row position when it is created, so a recycled row needs a new listener or
     * clicks report the old position.
     */
    public class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            dispatchItemAction(position, v.getId());
        }
    }

    public interface ItemActionListener {
        void onItemAction(int position, int actionId);
    }
}
