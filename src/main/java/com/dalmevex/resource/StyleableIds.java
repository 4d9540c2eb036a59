package com.dalmevex.resource;

import com.dalmevex.R;

/**
 * 自定义控件属性
 */
public final class StyleableIds {
    /**
     * Attribute array for CustomCountView; the index constants below point into this array when
     * reading obtained attributes.
     */
    public static final int[] CustomCountView = R.styleable.CustomCountView;
    public static final int CustomCountView_currentvalue = R.styleable.CustomCountView_currentvalue;
    public static final int CustomCountView_interval = R.styleable.CustomCountView_interval;
    public static final int CustomCountView_max = R.styleable.CustomCountView_max;
    public static final int CustomCountView_min = R.styleable.CustomCountView_min;
}
