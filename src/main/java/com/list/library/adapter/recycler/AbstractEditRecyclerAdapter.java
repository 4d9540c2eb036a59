/*
 * Handles an editable child view, such as an EditText, inside each RecyclerView row, on top of the
 * sort adapter. When a holder is created, getControlView picks the view. If it is an EditText, it
 * gets an EditTextTouchListener tied to the RecyclerView, whose vertical drags are first offered
 * to onMove and otherwise scroll the list. Each time a row is attached to the window, the control
 * view is disabled and re-enabled to reset its state.
 */
package com.list.library.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.list.library.touch.EditTextTouchListener;

/**
 * <p>
 * 可编辑的RecyclerView adapter如下:
 * 0、该控件必须拥有父RecyclerView对象，并且在创建ViewHolder的时候对相应View设置onTouchListener
 * 1、在上述ViewHolder#View为复杂对象（如EditText）的情况下，防止该View的移动事件冒泡到父控件。
 * 2、实现上述View的触摸事件，如上下滑动
 * </p>
 */
public abstract class AbstractEditRecyclerAdapter<T, VH extends BaseHolder> extends AbstractRecyclerSortAdapter<T, VH> {

    public AbstractEditRecyclerAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Returning null, the default, turns off both the touch handling and the reset. The second
     * argument is the view type when called from onCreateViewHolder and -1 when called on attach;
     * it is not an adapter position.
     */
    protected View getControlView(VH holder, int position) {
        return null;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = super.onCreateViewHolder(parent, viewType);

        onViewControlTouch(holder, viewType);

        return holder;
    }

    /**
     * Returning true consumes the distance so the RecyclerView is not scrolled; the default false
     * lets the list scroll.
     */
    protected boolean onMove(int distance) {
        return false;
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);

        onViewControl(holder);
    }

    protected void onViewControl(VH holder) {
        // 先禁用再启用，重置控件状态
        View controlView = getControlView(holder, -1);
        if (controlView == null) return;

        controlView.setEnabled(false);
        controlView.setEnabled(true);
    }

    protected void onViewControlTouch(VH holder, int viewType) {

        View controlView = getControlView(holder, viewType);
        if (controlView == null) return;

        if (!(controlView instanceof EditText)) return;

        EditText editText = (EditText) controlView;

        EditTextTouchListener etTouchListener = new EditTextTouchListener(editText, recyclerView);
        etTouchListener.setMoveListener(new EditMoveListener());

        editText.setOnTouchListener(etTouchListener);
    }

    class EditMoveListener implements EditTextTouchListener.MoveListener {

        @Override
        public boolean onMove2(int dy) {
            return onMove(dy);
        }
    }
}
