/*
 * Adds nothing to RecyclerDataAdapter and only gives it another name.
 */
package com.list.library.adapter.recycler;

public abstract class AbstractRecyclerAdapter<T, VH extends BaseHolder> extends RecyclerDataAdapter<T, VH> {
}
