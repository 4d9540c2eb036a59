/*
 * Lets a multi-line edit field inside a ScrollView scroll its own lines. findScrollParent looks up
 * the ancestor chain for a ScrollView and blocks long presses on the field. On a press with the
 * field at its line limit, onInterceptTouchEvent stops the ScrollView from intercepting, and
 * lifting the finger allows it again. Subclasses must override getEditText and getMaxLines,
 * because the base versions return null and 0.
 */
package modulebase.ui.view.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 为了多行滑动的父佈局
 */
public class ScrollAwareLinearLayout extends LinearLayout {

    private ScrollView scrollParent;

    public ScrollAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置父布局是否可滑动
     *
     * @param isAble
     */
    private void setParentScrollAble(boolean isAble) {
        // Disallowing interception on the ScrollView keeps it from claiming the gesture, so the
        // touch stays with the edit field.
        scrollParent.requestDisallowInterceptTouchEvent(!isAble);
    }

    /**
     * 查找滑动父控件，并屏蔽输入框长按
     */
    public void findScrollParent() {
        ViewParent parent = this.getParent();
        int count = 0;
        while (parent != null) {
            if (parent instanceof ScrollView) {
                scrollParent = (ScrollView) parent;
                break;
            }
            // count reaches 5 at the sixth ancestor, so at most six levels are checked.
            if (count == 5) {
                // 最多向上查找几层，可以根据具体布局修改
                break;
            }
            parent = parent.getParent();
            count++;
        }
        OnLongClickListener longClickListener = new LongClickBlocker();
        // Runs whether or not a ScrollView was found; it relies on getEditText being overridden.
        getEditText().setOnLongClickListener(longClickListener);
    }

    public EditText getEditText() {
        return null;
    }

    public int getMaxLines() {
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null == scrollParent) {
            return super.onInterceptTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && getEditText().getLineCount() >= getMaxLines()) {
                // 手指触屏，当文本域达到最大行数的时候不允许父布局滚动
                setParentScrollAble(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // 手指离开后，恢复父布局可滚动属性
                setParentScrollAble(true);
            }
            // Interception by this layout itself is unchanged; only the ScrollView's behaviour is
            // toggled.
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 消费长按事件
     */
    class LongClickBlocker implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so the field shows no long-press response.
            return true;
        }

    }
}
