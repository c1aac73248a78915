/*
 * Tests whether a string is non-null and still has characters after trim.
 */
package com.calrero.swift.push.util;

public class Utils {

    /**
     * 非空且不全是空白
     */
    public static boolean isString(String str) {
        return str != null && str.trim().length() > 0;
    }
}
