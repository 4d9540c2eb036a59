package com.library.baseui.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatUtil {

    /**
     * Many constants share one pattern under different names; changing one does not change its
     * duplicates.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String pattern = "yyyy-MM-dd";
    public static final String NEWS_PATTERN = "yyyy-MM-dd";
    public static final String TIME_PATTERN = "HH:mm";
    public static final String DAY_PATTERN = "yyyy-MM-dd";
    public static final String MONTH_TITLE_PATTERN = "yyyy年MM月";
    public static final String DISPLAY_DATE_FORMAT = "MM月dd日";
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    public static final String ORDER_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String RECORD_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String INCOME_PATTERN = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_PAY_TIME = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_SERVE_TIME = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_RECORD_TIME = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_FINISH = "yyyy-MM-dd HH:mm";
    public static final String PATTERN_CREATE = "yyyy-MM-dd HH:mm";

    /** parse 依次尝试的格式 */
    private static final String[] PARSE_PATTERNS = {DEFAULT_PATTERN, DATE_TIME_MINUTE, DATE_FORMAT};

    /** 按格式输出，date 为空时返回 "" */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // SimpleDateFormat is not thread-safe, so each call builds its own instance.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(Date date) {
        return format(date, DEFAULT_PATTERN);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatTime(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatTime(Date date) {
        return format(date, DATE_TIME_MINUTE);
    }

    public static String formatDefault(Date date) {
        return format(date, DATE_TIME_MINUTE);
    }

    /** 聊天时间：今天 HH:mm，昨天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm */
    public static String formatChatTime(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String time = format(date, TIME_PATTERN);
        // Any other calendar year goes straight to the full date with minutes.
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return format(date, DATE_TIME_MINUTE);
        }
        // Day-of-year difference within one year: 0 is today and 1 is yesterday. Future dates give
        // negative values and fall through to MM-dd HH:mm.
        int days = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return time;
        }
        if (days == 1) {
            return "昨天 " + time;
        }
        return format(date, "MM-dd HH:mm");
    }

    /** 时长（秒）：mm:ss，超过一小时 h:mm:ss */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives 1:02:05, and 125 s gives 02:05.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** 秒数：mm:ss */
    public static String formatSeconds(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Minutes are not capped at 59: 3725 s gives 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 解析（yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd），失败返回 def */
    public static Date parse(String text, Date def) {
        if (text == null) {
            return def;
        }
        text = text.trim();
        for (String p : PARSE_PATTERNS) {
            // The pattern is picked by text length: 19, 16 or 10 characters. Any other length
            // returns def without parsing.
            if (text.length() != p.length()) {
                continue;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
            // Strict parsing rejects values like month 13 instead of rolling them into the next
            // year.
            sdf.setLenient(false);
            try {
                return sdf.parse(text);
            } catch (ParseException e) {
                // 下一个格式
            }
        }
        return def;
    }

    public static Date parseDate(String text, Date def) {
        return parse(text, def);
    }
}
