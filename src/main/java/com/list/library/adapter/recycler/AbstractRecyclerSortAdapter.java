/*
 * Adds drag-to-reorder and swipe-to-remove to the data adapter through an ItemTouchHelper.
 * inItSort must be called after recyclerView is set. It builds an ItemTouchCallback that forwards
 * every callback to the matching protected method here, so subclasses override these methods
 * rather than the callback. directionDrag, chosen through setDirectionDrag, decides which
 * directions getMovementFlags allows. Moves swap entries in list, swipes remove them, and a full
 * refresh follows when a drag ends.
 */
package com.list.library.adapter.recycler;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;

import java.util.Collections;

/**
 * item 拖动 和 侧滑
 */
public abstract class AbstractRecyclerSortAdapter<T, VH extends BaseHolder> extends RecyclerDataAdapter<T, VH> {
    /**
     * Null until inItSort runs; setDragSwitch and long-press dragging both call into it, so they
     * need inItSort first.
     */
    protected ItemTouchHelper itemTouchHelper;
    protected ItemTouchCallback callback;
    /**
     * Holds a code from setDirectionDrag's table; the default 1 allows vertical drag only.
     */
    private int directionDrag = 1;
    /**
     * Holds the action state from the previous onSelectedChanged call, which is used to detect the
     * moment a drag ends.
     */
    private int upState;

    private void logError(String flg, String msg) {
        Log.e(flg, msg);
    }

    protected boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return true;
    }

    protected void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

    }

    /**
     * Example: directionDrag 3 gives drag UP|DOWN and swipe LEFT|RIGHT. Any code outside the table
     * falls to default and leaves both flags zero, so items can be neither dragged nor swiped.
     */
    protected int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int mDragFlags = 0;
        int mSwipeFlags = 0;

        switch (directionDrag) {
            case 1:
                mDragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                break;
            case 2:
                mSwipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                break;
            case 3:
                mDragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                mSwipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                break;
            case 11:
                mDragFlags = ItemTouchHelper.UP;
                break;
            case 12:
                mDragFlags = ItemTouchHelper.DOWN;
                break;
            case 21:
                mSwipeFlags = ItemTouchHelper.LEFT;
                break;
            case 22:
                mSwipeFlags = ItemTouchHelper.RIGHT;
                break;
            default:
                break;
        }

        return ItemTouchHelper.Callback.makeMovementFlags(mDragFlags, mSwipeFlags);
    }

    /**
     * Must run after recyclerView is assigned, because the helper attaches to that view at this
     * moment.
     */
    public void inItSort() {
        callback = new ItemTouchCallback(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    protected boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * The default false means a long press on the row does not start a drag by itself;
     * setOnLongDrag starts drags from a chosen view instead.
     */
    protected boolean isLongPressDragEnabled() {
        return false;
    }

    protected void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                               boolean isCurrentlyActive) {
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX,
                dY, actionState, isCurrentlyActive);
    }

    protected void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                                   boolean isCurrentlyActive) {
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, viewHolder.itemView, dX, dY,
                actionState, isCurrentlyActive);
    }

    /**
     * Refuses a move between rows of different view types. Otherwise it swaps the two entries and
     * reports the move. Example: dragging row 2 onto row 3 swaps list[2] and list[3] and announces
     * a move from 2 to 3.
     */
    protected boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        logError("--------", "onMove:");

        if (current.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        Collections.swap(list, current.getAdapterPosition(),
                target.getAdapterPosition());
        notifyItemMoved(current.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    /**
     * The helper passes the new action state here. If the previous state was DRAG, the drag has
     * just ended, whatever the new state is, so the whole list is refreshed to rebind rows whose
     * positions changed.
     */
    protected void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        logError("--------", "actionState:" + actionState);

        if (upState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // 拖动放下 刷新数据
            notifyDataSetChanged();
        }
        // Remembered so the next call can tell that a drag is ending.
        upState = actionState;
    }

    /**
     * Removes the swiped row from list whatever the direction. The remove animation is requested
     * first, then a full refresh rebinds the remaining rows.
     */
    protected void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        list.remove(pos);
        notifyItemRemoved(pos);

        notifyDataSetChanged();
    }

    /**
     * 设置拖动方式
     *
     * @param directionDrag 1 垂直拖动
     *                      2 水平侧滑
     *                      3 垂直拖动 并且 水平侧滑
     *                      11 只能往上拖动
     *                      12 只能往下拖动
     *                      21 只能向左侧滑
     *                      22 只能向右侧滑
     */
    public void setDirectionDrag(int directionDrag) {
        this.directionDrag = directionDrag;
    }

    /**
     * 开始侧滑
     */
    protected void setDragSwitch(RecyclerView.ViewHolder viewHolder) {
        // Needs inItSort to have run, since itemTouchHelper is null before that.
        itemTouchHelper.startSwipe(viewHolder);
    }

    /**
     * Item 长按拖动效果
     *
     * @param holder ViewHolder
     */
    protected void setOnLongDrag(View view, RecyclerView.ViewHolder holder) {
        // The listener keeps this holder and starts a drag on it when the view is long-pressed.
        view.setOnLongClickListener(new LongPressDragListener(holder));
    }

    /**
     * Forwards each ItemTouchHelper callback to the adapter. clearView first runs the default
     * clearView, which resets the item's drawn offset, then calls the subclass hook.
     */
    class ItemTouchCallback extends ItemTouchHelper.Callback {

        private AbstractRecyclerSortAdapter adapter;

        public ItemTouchCallback(AbstractRecyclerSortAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            return adapter.canDropOver(recyclerView, current, target);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            adapter.clearView(recyclerView, viewHolder);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return adapter.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return adapter.isItemViewSwipeEnabled();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return adapter.isLongPressDragEnabled();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float
                dX, float dY, int actionState, boolean isCurrentlyActive) {
            adapter.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float
                dX, float dY, int actionState, boolean isCurrentlyActive) {
            adapter.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return adapter.onMove(recyclerView, viewHolder, target);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            adapter.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.onSwiped(viewHolder, direction);
        }

    }

    /**
     * 长按拖动监听
     */
    class LongPressDragListener implements View.OnLongClickListener {

        private RecyclerView.ViewHolder viewHolder;

        public LongPressDragListener(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public boolean onLongClick(View v) {
            itemTouchHelper.startDrag(viewHolder);
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }
}
