package com.calrero.swift.util;

/**
 * Null-safe equality: the same reference or two nulls give true.
 */
public class ObjectUtils {
    public static boolean isEquals(Object o1, Object o2) {
        return o1 == o2 || (o1 == null ? o2 == null : o1.equals(o2));
    }
}
