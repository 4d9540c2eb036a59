package com.netlib.utils;

import android.util.Log;

/**
 * 网络库日志
 */
public class NetLog {

    /**
     * Off by default. While false, debug() logs nothing.
     */
    public static boolean debug;

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
