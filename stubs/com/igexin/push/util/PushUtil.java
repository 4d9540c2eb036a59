/*
 * Stand-in for the GeTui SDK's internal helpers (com.igexin.push.util): no quiet hours are set, and
 * without a push server there is no network to it.
 */
package com.igexin.push.util;

public class PushUtil {

    public static boolean isQuietTime(long time) {
        return false;
    }

    public static boolean isNetworkAvailable() {
        return false;
    }
}
