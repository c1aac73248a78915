/*
 * Formats a date as hour and minute for type 0 or as month and day for type 1, and returns null
 * for any other type.
 */
package com.calrero.recruit.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 私信类时间断工具
 */
public class LetterTimeUtils {
	
	private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M-d");
	
	/**
	 * @param type 0: HH:mm  1: M-d
	 * */
	public static String parse(int type, Date date){
		if(0 == type){
			// SimpleDateFormat is not thread-safe, so each shared formatter is locked while it
			// formats.
			synchronized (hourMinuteFormat) {
				return hourMinuteFormat.format(date);
			}
		}
		if(1 == type){
			synchronized (monthDayFormat) {
				return monthDayFormat.format(date);
			}
		}
		return null;
	}
	
}
