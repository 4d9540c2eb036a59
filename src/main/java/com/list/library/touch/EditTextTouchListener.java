/*
 * Lets a multi-line EditText inside a RecyclerView row scroll its own text with vertical drags,
 * and passes the drag to the list once the text reaches its top or bottom. On ACTION_DOWN, if the
 * text has more lines than lineLimit, the parent is told not to intercept touches. Each
 * ACTION_MOVE checks the text's scroll position; if the EditText cannot scroll further, the step
 * goes to MoveListener and otherwise scrolls the RecyclerView. ACTION_UP or ACTION_CANCEL hands
 * interception back to the parent.
 */
package com.list.library.touch;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextTouchListener implements View.OnTouchListener {

    private EditText editText;
    private RecyclerView recyclerView;
    private MoveListener moveListener;
    private float startY;
    private float lastY;
    /**
     * Sets the line count above which this listener takes over. It comes from maxLines on API 16
     * and later, otherwise from an Integer tag, and is 5 if neither applies.
     */
    private int lineLimit = 5;

    public EditTextTouchListener(EditText editText, RecyclerView recyclerView) {
        this.editText = editText;
        this.recyclerView = recyclerView;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lineLimit = editText.getMaxLines();
        } else {
            Object tag = editText.getTag();
            if (tag == null) return;

            if (tag instanceof Integer) {
                lineLimit = (Integer) tag;
            }
        }
    }

    private void scrollRecyclerBy(int dy) {
        if (consumeScroll(dy)) return;

        if (recyclerView == null) return;

        recyclerView.scrollBy(0, dy);
    }

    /**
     * 判断EditText内容滑动
     */
    private boolean canScrollEditText() {

        // Compares scrollY with how far the text layout overhangs the visible box. Example: a 600
        // px layout in a 200 px view with 10 px padding top and bottom overhangs by 420, so
        // scrollY 300 can still scroll but 420 cannot. An overhang of 0 means there is nothing to
        // scroll.
        int scrollY = editText.getScrollY();
        int heightOfLayout = editText.getLayout().getHeight();

        int etHeight = editText.getHeight();
        int etPT = editText.getPaddingTop();
        int etPB = editText.getPaddingBottom();
        int heightOfText = etHeight - etPT - etPB;

        int maxMoveUpDistance = heightOfLayout - heightOfText;

        if (maxMoveUpDistance == 0) return false;

        return scrollY < maxMoveUpDistance;
    }

    private boolean consumeScroll(int dy) {
        if (moveListener == null) return false;

        return moveListener.onMove2(dy);
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (editText.getLineCount() <= lineLimit) break;

                float currentY = event.getRawY();

                // lastY is reset to 0 on DOWN, so the first MOVE takes its own position and
                // scrolls by 0.
                if (lastY == 0) lastY = currentY;

                // deltaY is measured from the DOWN point and only picks the direction; the scroll
                // amount uses the step since the previous MOVE.
                float deltaY = currentY - startY;

                //不是上下滑动
                if (deltaY == 0) break;

                // Dragging down with the text already at its top means the EditText cannot scroll
                // down any further.
                boolean canMoveDown = !(deltaY > 0 && editText.getScrollY() <= 0);//Check if can scroll to down on Y axis

                boolean editTextIsScrolling = deltaY < 0 ? canScrollEditText() : canMoveDown;

                //move recyclerView
                if (!editTextIsScrolling) {
                    // Negated because a finger moving down 30 px must scroll the list by -30 to
                    // show the content above.
                    scrollRecyclerBy(-((int) (currentY - lastY)));
                }

                lastY = currentY;
                break;
            case MotionEvent.ACTION_DOWN:
                startY = event.getRawY();
                lastY = 0;

                if (editText.getLineCount() <= lineLimit) break;

                editText.getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                editText.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Always returns false so the EditText's own touch handling still runs.
        return false;
    }

    public interface MoveListener {
        /**
         * 消耗move事件
         *
         * @return 事件被消耗了->true
         */
        boolean onMove2(int dy);
    }
}
