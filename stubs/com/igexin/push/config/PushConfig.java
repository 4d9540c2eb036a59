/*
 * Stand-in for the GeTui SDK's internal settings (com.igexin.push.config).
 */
package com.igexin.push.config;

public class PushConfig {

    /** Polling interval, milliseconds. */
    public static long POLL_INTERVAL = 20 * 60 * 1000L;
}
