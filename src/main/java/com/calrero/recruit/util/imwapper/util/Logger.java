/*
 * Holds a log tag constant; log accepts a message and discards it.
 */
package com.calrero.recruit.util.imwapper.util;

public class Logger{
	public static final String TAG = "testIM";

	public static void log(String info){
	}
}
