package com.dalmevex.resource;

import com.dalmevex.R;

/**
 * 图片（drawable）
 */
public final class DrawableIds {
    /**
     * Each field copies the R.drawable id of the same name, read from R at class load.
     */
    public static final int bg_round_ff_btn = R.drawable.bg_round_ff_btn;
    public static final int mnurse_circle_date1 = R.drawable.mnurse_circle_date1;
    public static final int mnurse_circle_date2 = R.drawable.mnurse_circle_date2;
    public static final int mnurse_circle_date3 = R.drawable.mnurse_circle_date3;
}
