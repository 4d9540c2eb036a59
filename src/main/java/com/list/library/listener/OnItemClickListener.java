/*
 * Receives clicked item views with child indexes that exclude header rows.
 */
package com.list.library.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClickListener(View v, int position);
}
