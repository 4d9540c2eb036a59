/*
 * Turns a past Date into a coarse relative-time label by picking the largest nonzero unit, from
 * years down to minutes.
 */
package brirolin.ui.timeago;

import java.util.Date;

public class TimeAgoFormatter {
    public static String format(Date date) {
        String strDateTime = null;
        long mss = System.currentTimeMillis() - date.getTime();

        if (mss < 0)
            return "输入的时间不对";

        long second = mss / 1000;
        long min = second / 60;
        long hour = min / 60;
        long day = hour / 24;
        // Months are 30 days and a year is 12 of those, so 360 days already count as a year, while
        // 90,000,000 ms gives day 1 and so 1天前.
        long month = day / 30;
        long year = month / 12;

        if (year > 0) {
            strDateTime = year + "年前";
        } else if (month > 0) {
            strDateTime = month + "个月前";
        } else if (day > 0) {
            strDateTime = day + "天前";
        } else if (hour > 0) {
            strDateTime = hour + "小时前";
        } else if (min > 0) {
            strDateTime = min + "分钟前";
        } else if (second > 0) {
            strDateTime = "刚刚";
        }
        return strDateTime;
    }

}
