package com.calrero.swift.util;

public class ArrayUtils {

    /* array is null or size is zero */
    public static <V> boolean isEmpty(V[] array) {
        // Null counts as empty, so callers need no separate null check.
        return array == null || array.length == 0;
    }
}
