/*
 * Routes info messages to the debug-level base logger under a fixed module tag.
 */
package com.calrero.guide.utils;

import com.calrero.td.base.utils.LPLog;

public class GuideLog {
	public static void i(String msg) {
		LPLog.d("GuideModule", msg);
	}
}
