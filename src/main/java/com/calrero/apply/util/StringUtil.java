/*
 * Null-or-empty check for strings in one static method.
 */
package com.calrero.apply.util;

public class StringUtil {
    public static boolean isEmptyString (String s) {
        return s == null || s.length() <1 ||"".equals(s);
    }
}
