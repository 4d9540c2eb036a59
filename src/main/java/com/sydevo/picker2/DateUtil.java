/*
 * Formats millisecond timestamps as date text and gives the last-modified day of a file.
 */
package com.sydevo.picker2;

import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *  日期工具
 */
public class DateUtil {

    public static String formatDate(long millisecond){
        return formatDate(millisecond, "yyyy-MM-dd");
    }

    public static String formatDate(long millisecond, String format){
        Date date = new Date(millisecond);
        // Each call builds a new formatter, so calls share no SimpleDateFormat state; the device's
        // default time zone applies.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        return sdf.format(date);
    }


    public static  String getFileDate(String path){
        // An empty or null path and a missing file both give an empty string.
        if(TextUtils.isEmpty(path)) return "";
        File file = new File(path);

        if(file.exists()){
            return formatDate(file.lastModified());
        }
        return "";
    }
}
