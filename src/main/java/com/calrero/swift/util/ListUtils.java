package com.calrero.swift.util;

import java.util.ArrayList;
import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Same size and equal elements in the same order; two null lists are equal.
     */
    public static <V> boolean isEquals(ArrayList<V> actual, ArrayList<V> expected) {
        if (actual == null) {
            return expected == null;
        }
        return actual.equals(expected);
    }
}
