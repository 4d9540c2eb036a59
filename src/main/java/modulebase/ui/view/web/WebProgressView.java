/*
 * Draws a horizontal bar from the left edge whose width is the progress percentage of the view
 * width, and hides the whole view once progress reaches 100.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WebProgressView extends View {
    private int progress;
    private Paint paint;

    private int viewWidth;
    private int viewHeight;

    public WebProgressView(Context context) {
        this(context, null);
    }

    public WebProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math with the multiplication first: a width of 400 and progress 37 give 14800 /
        // 100 = 148 pixels.
        canvas.drawRect(0, 0, viewWidth*progress/100, viewHeight, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Size is cached here because onDraw uses it for the bar width.
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Only exactly 100 hides the view; any other value shows it and redraws the bar.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.progress == 100) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            invalidate();
        }
    }
}
