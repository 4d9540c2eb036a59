/*
 * Arranges child views left to right in rows, wrapping to a new row when the next child would run
 * past the right padding, with marginWidth between neighbours and marginHeight between rows.
 * onMeasure walks the measured children with this row-breaking rule to find the widest row and the
 * sum of row heights, then resolves both against the measure specs. onLayout repeats a similar
 * walk to place each child. setTabs rebuilds the children from a list of strings through the
 * addTag hook, which is empty here, so children only appear through a subclass override or direct
 * addView calls.
 */
package com.dalmevex.ui.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：流程布局
 */
public class TabFlowLayout extends ViewGroup {

    /**
     * Horizontal gap in pixels placed between neighbouring children on the same row; a row's first
     * child gets none.
     */
    private int marginWidth = 40;
    /**
     * Vertical gap in pixels added between one row and the next.
     */
    private int marginHeight = 25;
    /**
     * The list last given to setTabs; after that call it is never null.
     */
    protected List<String> tags;
    /**
     * Kept so subclasses can inflate tag views in addTag.
     */
    protected Context context;

    public TabFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    /**
     * Hook run from the constructor, so in a subclass it runs before that subclass's own field
     * initializers.
     */
    protected void init() {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // With no children there is nothing to place.
        final int count = getChildCount();
        if (count == 0) {
            return;
        }

        final int paddingLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        // 布局宽度
        final int width = r - l;
        // Right edge of the previously placed child; it starts at the left padding so the first
        // child sits against the padding.
        int childRight = paddingLeft;
        // Bottom of the most recently placed child; a wrapped row starts marginHeight below it.
        int childBottom =  0;

        View child;
        int childWidth;
        int childHeight;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            // 获取子view的宽和高
            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight();
            // 在所有的子View之间，插入水平边距
            int extraMarginWidth = i > 0 ? marginWidth : 0;
            // 判断是否超出，若超出则另起一行
            if (width < childRight + extraMarginWidth + childWidth + paddingRight) {
                // A new row starts at the left padding, so no leading gap is added.
                extraMarginWidth =  0;
                childRight = paddingLeft;
                childTop = childBottom + marginHeight;
            }
            // 分别求得子View的左、右、下
            int childLeft = childRight + extraMarginWidth;
            childRight = childLeft + childWidth;
            childBottom = childTop + childHeight;
            // 布局子View
            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int count = getChildCount();
        if (count == 0) {
            // Without children the default ViewGroup measuring is used.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 布局内容的宽和高
        int width = 0;
        int height = 0;
        // 获取 自身宽和高（父容器推荐的）
        int selfWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // Space a row may use once both horizontal paddings are removed.
        int contentMaxWidth = selfWidth - getPaddingLeft() - getPaddingRight();
        // 计算子View的宽和高
        int tempWidth = 0;
        int tempHeight = 0;
        boolean isFirst = true;
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            // measureChild subtracts this layout's padding from the parent specs before measuring
            // the child.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A gap is added before every child except the very first; when a child wraps, that
            // gap is dropped along with the reset of tempWidth.
            if (isFirst) {
                isFirst = false;
            }else {
                tempWidth += marginWidth;
            }
            // Wrap when the running row width plus this child reaches the available width; the
            // finished row's width and height, plus one row gap, are recorded.
            if (contentMaxWidth <= tempWidth + child.getMeasuredWidth()) {
                width = Math.max(width, tempWidth);
                tempWidth = 0;
                height += tempHeight + marginHeight;
                tempHeight = 0;
            }
            tempHeight = Math.max(tempHeight, child.getMeasuredHeight());
            tempWidth +=child.getMeasuredWidth();
        }

        // The last row never hits the wrap branch, so its width and height are added here.
        width = Math.max(width, tempWidth);
        height += tempHeight;
        // 根据Mode确定 该View最终的宽和高
        width = measureWidth(widthMeasureSpec, width);
        height = measureHeight(heightMeasureSpec, height);
        // 存储自身宽和高
        setMeasuredDimension(width, height);
    }



    // ## 辅助方法

    private int measureWidth(int widthMeasureSpec, int width) {

        // EXACTLY takes the spec size as is; AT_MOST and UNSPECIFIED add padding to the content
        // width, and AT_MOST also caps it at the spec size. Example: content 260, paddings 10
        // each, AT_MOST 250 gives 280 capped to 250.
        int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specSize = View.MeasureSpec.getSize(widthMeasureSpec);
        switch (specMode) {
            case View.MeasureSpec.EXACTLY: {
                width = specSize;
            }
            break;
            default: {
                width += getPaddingLeft() + getPaddingRight();
                if (specMode == View.MeasureSpec.AT_MOST) {
                    width = Math.min(width, specSize);
                }
            }
            break;
        }
        // The suggested minimum width wins over any smaller result.
        return Math.max(width, getSuggestedMinimumWidth());
    }

    private int measureHeight(int heightMeasureSpec, int height) {
        // Same mode handling as measureWidth, using vertical padding and the suggested minimum
        // height.
        int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
        switch (specMode) {
            case View.MeasureSpec.EXACTLY: {
                height = specSize;
            }
            break;
            default: {
                height += getPaddingTop() + getPaddingBottom();
                if (specMode == View.MeasureSpec.AT_MOST) {
                    height = Math.min(height, specSize);
                }
            }
            break;
        }
        return Math.max(height, getSuggestedMinimumHeight());
    }

    // ## Getter & Setter

    public void setMarginHeight(int marginHeight) {
        this.marginHeight = marginHeight;
    }

    public void setMarginWidth(int marginWidth) {
        this.marginWidth = marginWidth;
    }

    /**
     * A null list is replaced by an empty one, which leaves the layout with no children.
     */
    public void setTabs(List<String> tags) {
        if (tags == null) {
            tags = new ArrayList<String>();
        }
        this.tags = tags;
        // Old children are cleared first so repeated calls do not pile up tags.
        removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            addTag(tags.get(i));
        }
    }

    /**
     * Empty here; subclasses build and add the view for one tag.
     */
    protected void addTag(String tag) {
    }

}
