/*
 * Writes info-level messages under the tag LP_PUSH; showLog ignores the debug flag, so callers
 * check isDebug before logging.
 */
package com.calrero.swift.push.log;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "LP_PUSH";
	private static boolean debug = false;
	public static void setDebug(boolean debug) {
		LogUtil.debug = debug;
	}
	public static boolean isDebug() {
		return debug;
	}
	public static void showLog(String message){
		Log.i(TAG, message);
	}
	public static void showLog(String message, Exception exception){
		Log.i(TAG, message);
	}
}
