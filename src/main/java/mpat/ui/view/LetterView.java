package mpat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：触摸时回调所在字母，并在 TextView 中显示
 */
public class LetterView extends View {

    /** 第一个是 VIP 分组 */
    public static final String[] LETTERS = {"mpat_vip", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterView(Context context) {
        super(context);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Index 0 ("mpat_vip") is drawn and shown as a star; the others are shown as they are.
     */
    private static String label(String letter) {
        return "mpat_vip".equals(letter) ? "☆" : letter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // The 28 entries share the height equally. Text is 70% of a slot and at least 1px.
        float single = (float) height / LETTERS.length;
        paint.setTextSize(Math.max(1f, single * 0.7f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.GRAY);
            String text = label(LETTERS[i]);
            float x = width / 2f - paint.measureText(text) / 2f;
            // The baseline sits at the bottom of slot i.
            canvas.drawText(text, x, single * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The slot comes from the touch height. For example, at height 560 each slot is 20, and
        // y=45 gives index 2 ("B"). Touches outside the view give indexes that are filtered below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Lifting or cancelling always clears the highlight and hides the overlay, wherever the
        // finger is.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // The callback fires only when the slot changes, so dragging within one letter does not
        // repeat it.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(label(LETTERS[index]));
                textView.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        // Always consuming keeps the whole gesture in this view.
        return true;
    }
}
