/*
 * Stand-in for the GeTui SDK's internal connection state (com.igexin.push.core). Without a push server
 * the client is never linked, so the polling task never polls.
 */
package com.igexin.push.core;

public class CoreState {

    public static boolean stopped;
    public static boolean linked;
    public static boolean ready;
    public static boolean loggedIn;
    public static long pollDelay;
}
