/*
 * Returns true for null or zero-length text. Whitespace-only text counts as not empty.
 */
package com.calrero.commtool;

/**
 * 字符串相关工具类
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
