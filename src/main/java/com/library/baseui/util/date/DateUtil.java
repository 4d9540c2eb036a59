package com.library.baseui.util.date;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    public static final String dateFormatYMD = "yyyy-MM-dd";

    public static String formatDate(Date date, String pattern) {
        return DateFormatUtil.format(date, pattern);
    }

    /** 今天加 days 天（可为负） */
    public static Date addDays(int days) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls month and year as needed and keeps the current time of day; -1 on
        // March 1 gives the last day of February.
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }
}
