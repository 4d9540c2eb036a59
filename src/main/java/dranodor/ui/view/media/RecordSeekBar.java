/*
 * A SeekBar whose touch handling can be switched off with setDrag, so the user cannot drag it
 * while its progress can still be changed from code.
 */
package dranodor.ui.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * description：  可禁用拖动的Seekbar
 */
public class RecordSeekBar extends SeekBar {

    //指示拖动是否锁定
    private boolean dragLocked;

    public RecordSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 触摸事件
     *
     * @param event 触摸event
     * @return 是否被处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false without calling super leaves the touch unhandled, so the thumb stays
        // where it is.
        if (dragLocked) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置是否禁用拖动
     *
     * @param dragLocked 是否禁用拖动
     */
    public void setDrag(boolean dragLocked) {
        this.dragLocked = dragLocked;
    }
}
