/*
 * Base ViewHolder whose helper finds child views inside the row's itemView.
 */
package com.list.library.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
