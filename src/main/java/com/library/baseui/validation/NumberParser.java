/*
 * Converts strings to numbers without throwing: each two-argument parser returns the caller's
 * default for null, empty or unparsable text, and each one-argument form fixes that default. toInt
 * simply forwards to parseInt.
 */
package com.library.baseui.validation;

import android.text.TextUtils;

public class NumberParser {
    /**
     * The default here is -1, while parseLong and parseFloat fall back to 0, so a real -1 cannot
     * be told apart from a failed parse.
     */
    public static int parseInt(String text) {
        return parseInt(text, -1);
    }

    public static int parseInt(String text, int def) {
        if (TextUtils.isEmpty(text)) return def;

        // Any exception, such as a NumberFormatException for "12a" or for an out-of-range
        // "3000000000", returns def.
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return def;
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static int toInt(String text, int def) {
        return parseInt(text, def);
    }

    public static long parseLong(String text, long def) {
        if (TextUtils.isEmpty(text)) return def;

        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            return def;
        }
    }

    public static long parseLong(String text) {
        return parseLong(text, 0);
    }

    public static float parseFloat(String text) {
        return parseFloat(text, 0f);
    }

    public static double parseDouble(String text, double def) {
        if (TextUtils.isEmpty(text)) return def;

        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return def;
        }
    }

    public static float parseFloat(String text, float def) {
        if (TextUtils.isEmpty(text)) return def;

        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            return def;
        }
    }
}
