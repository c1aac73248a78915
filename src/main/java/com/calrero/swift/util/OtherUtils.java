/*
 * Small helpers: reads a fixed-depth stack frame, and accepts exceptions through an empty method.
 */
package com.calrero.swift.util;

public class OtherUtils {
	public static StackTraceElement getCallerStackTraceElement() {
		return Thread.currentThread().getStackTrace()[4];
	}

	public static void uploadException(Throwable e) {
		// 异常上报已屏蔽
	}
}
