/*
 * Draws one horizontal dashed line across the vertical middle of the view with a single Paint that
 * the setters change; by default it is a light grey 5-pixel stroke with 10-pixel dashes and
 * 10-pixel gaps.
 */
package com.library.baseui.view.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 虚线
 */
public class DashLineView extends View {
    /**
     * Every setter and onDraw use this Paint; setPaint swaps it out, so later setColor or
     * setStrokeWidth calls change the new Paint.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffe5e5e5);
        paint.setStrokeWidth(5);
        // 设置虚线 线段长度分别是10,10 偏移值为0
        PathEffect pe = new DashPathEffect(new float[] { 10, 10 }, 0);
        paint.setPathEffect(pe);
    }

    /**
     * h comes from integer division, so a height of 21 gives 10; the line always runs the full
     * width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 取view高度的一半
        int h = getHeight()/2 ;
        // 使用软件绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 通过canvas画直线去实现
        canvas.drawLine(0, h, getWidth(), h, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
    /**
     * The array alternates dash and gap lengths, as in {10, 10}, with the phase kept at 0; like
     * setColor, this waits for the next redraw.
     */
    public void setDashGap(float[] width){
        PathEffect pe = new DashPathEffect(width, 0);
        paint.setPathEffect(pe);
    }
    /**
     * Only this setter asks for a redraw itself.
     */
    public void setPaint(Paint paint){
         this.paint=paint;
        postInvalidate();
    }


    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

}
