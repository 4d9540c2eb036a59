package modulebase.common;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    /** 是否输出日志 */
    public static boolean debug = true;

    public static void log(String tag, String msg) {
        // Every method here is silent while debug is false.
        if (debug) {
            // String.valueOf turns a null tag or message into the text "null".
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void log(String tag, Object msg) {
        log(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        // debug logs at debug level; info and print log at info level.
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debug) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }
}
