package modulebase.ui.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 圆角按钮：setDefaultColor 定底色，setCommonButtonDrawable 画上
 */
public class CommonButton extends TextView {
    private int defaultColor = Color.TRANSPARENT;

    public CommonButton(Context context) {
        super(context);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColor(int color) {
        // Only stores the color. setCommonButtonDrawable applies it.
        defaultColor = color;
    }

    public void setDefaultColor(String color) {
        // Accepts strings such as "#FF0000". Color.parseColor throws IllegalArgumentException on
        // an unknown string.
        setDefaultColor(Color.parseColor(color));
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * 按底色画圆角背景
     */
    public void setCommonButtonDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(defaultColor);
        // 4 dp corner radius, e.g. density 3.0 gives 12 px.
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(drawable);
    }
}
