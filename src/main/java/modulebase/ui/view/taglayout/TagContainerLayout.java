package modulebase.ui.view.taglayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签：一个个排开，放不下换行
 */
public class TagContainerLayout extends ViewGroup {
    /**
     * Holds the same order as the child views. getTags returns this list itself, so changing it
     * does not change the views.
     */
    private final List<String> tags = new ArrayList<>();
    private final int space;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6 dp gap, e.g. density 3 gives 18 px. It also sets the tag padding and corner radius.
        space = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void addTag(String tag) {
        tags.add(tag);
        TextView tv = new TextView(getContext());
        tv.setText(tag);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(0xFF3A8FF7);
        // With an 18 px gap this is 36 px left and right and 9 px top and bottom.
        tv.setPadding(space * 2, space / 2, space * 2, space / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(1, 0xFF3A8FF7);
        bg.setCornerRadius(space * 2);
        tv.setBackground(bg);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public List<String> getTags() {
        return tags;
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the tags never wrap.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check puts a tag wider than the row on its own line instead of leaving an
            // empty line before it.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            x += w + space;
            // The width leaves out the gap after the last tag in a row.
            width = Math.max(width, x - space);
            lineHeight = Math.max(lineHeight, h);
        }
        int height = y + lineHeight;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Must use the same wrap rule as onMeasure, or the children will not fit the measured
            // height.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
