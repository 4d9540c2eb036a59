/*
 * Routes tagged log calls either to android.util.Log or, when log2sdk is set through
 * enableLog2SDK, to AVDEngine.log2SDK with the tag folded into the message. Each public level
 * method reads the flag on every call, so a switch takes effect at once for all callers.
 */
package cn.priladex.avd;

import android.util.Log;

public class Tlog {
    /**
     * These level numbers match android.util.Log's VERBOSE through ERROR values; the methods here
     * do not read them.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;

    //if this is true, we will call AVDEngine.log2SDK to let sdk output the logs
    //else, we will call android.log function to output logs
    static boolean log2sdk = false;

    /**
     * Private constructor, since only the static methods are used.
     */
    private Tlog() {
        super();
    }

    /***
     * @param logsdk is true, we will output logs through AVDEngine.log2SDK;
     *               is false, we will call android.log function to output logs.
     */
    public static void enableLog2SDK(boolean logsdk){
        // This line always goes to android.util.Log, before the flag changes.
        Log.i("Tlog", "enableLog2SDK:" + logsdk);
        log2sdk = logsdk;
    }

    public static int v(String tag, String msg) {
        if (log2sdk) {
            return sdk_v(tag, msg);
        }

        return Log.v(tag, msg);
    }

    public static int i(String tag, String msg) {
        if (log2sdk) {
            return sdk_i(tag, msg);
        }

        return Log.i(tag, msg);
    }

    public static int d(String tag, String msg) {
        if (log2sdk) {
            return sdk_d(tag, msg);
        }

        return Log.d(tag, msg);
    }

    public static int w(String tag, String msg) {
        if (log2sdk) {
            return sdk_w(tag, msg);
        }

        return Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        if (log2sdk) {
            return sdk_e(tag, msg);
        }

        return Log.e(tag, msg);
    }


    public static int w(String tag, String msg, Throwable thr) {
        // The stack trace is appended after a newline before the branch, so both outputs carry it.
        msg += '\n' + Log.getStackTraceString(thr);

        if (log2sdk) {
            return sdk_w(tag, msg);
        }

        return Log.w(tag, msg);
    }

    public static int e(String tag, String msg, Throwable thr) {
        msg += '\n' + Log.getStackTraceString(thr);

        if (log2sdk) {
            return sdk_e(tag, msg);
        }

        return Log.e(tag, msg);
    }

    /**
     * For example, tag "MLocalRecord" and msg "stopRecorderAll" give
     * "MLocalRecord::stopRecorderAll".
     */
    static String mergeTagMsg(String tag, String msg){
        return tag + "::" + msg;
    }

    /**
     * The sdk methods always return 0, unlike the android.util.Log path, which returns that call's
     * result.
     */
    static int sdk_v(String tag, String msg) {

        msg = mergeTagMsg(tag, msg);

        AVDEngine.log2SDK(AVDEngine.LoggingSeverity.LS_VERBOSE, msg);

        return 0;
    }

    static int sdk_i(String tag, String msg) {

        msg = mergeTagMsg(tag, msg);

        AVDEngine.log2SDK(AVDEngine.LoggingSeverity.LS_INFO, msg);

        return 0;
    }

    /**
     * Debug messages go out at LS_VERBOSE, the same severity as sdk_v, so SDK output does not tell
     * the two apart.
     */
    static int sdk_d(String tag, String msg) {

        msg = mergeTagMsg(tag, msg);

        AVDEngine.log2SDK(AVDEngine.LoggingSeverity.LS_VERBOSE, msg);

        return 0;
    }

    static int sdk_w(String tag, String msg) {

        msg = mergeTagMsg(tag, msg);

        AVDEngine.log2SDK(AVDEngine.LoggingSeverity.LS_WARNING, msg);

        return 0;
    }

    static int sdk_e(String tag, String msg) {

        msg = mergeTagMsg(tag, msg);

        AVDEngine.log2SDK(AVDEngine.LoggingSeverity.LS_ERROR, msg);

        return 0;
    }
}
