package mpat.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不处理触摸的 RecyclerView（触摸交给外层列表）
 */
public class RecycleViewUntouch extends RecyclerView {

    public RecycleViewUntouch(Context context) {
        super(context);
    }

    public RecycleViewUntouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewUntouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Neither consuming nor intercepting means this list never scrolls by touch and events go
        // on to the outer list. Children still get normal dispatch.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }
}
