/*
 * Forwards messages to Android's error-level log when the shared static flag is on; setEnabled
 * turns it on or off for every caller at once.
 */
package com.sydevo.log;

import android.util.Log;

public class Logger {
	private static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void debug(Object info) {
		if (!enabled)
			return;
		// Every call through debug uses the fixed tag "===".
		Log.e("===", String.valueOf(info));
	}

	public static void debugWithTag(String tag, Object info) {
		if (!enabled)
			return;
		Log.e(tag, String.valueOf(info));
	}

	public static void log(String info) {
		debug(info);
	}
}
