package com.dalmevex.resource;

import com.dalmevex.R;

/**
 * 背景（drawable）
 */
public final class BackgroundIds {
    /**
     * Each field copies the R.drawable id of the same name.
     */
    public static final int mnurse_calendar_day_bg = R.drawable.mnurse_calendar_day_bg;
    public static final int mnurse_calendar_select_bg = R.drawable.mnurse_calendar_select_bg;
}
