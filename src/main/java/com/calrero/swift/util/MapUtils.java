/*
 * Null-safe emptiness test for maps: a null map and an empty map both count as empty.
 */
package com.calrero.swift.util;

import java.util.Map;

public class MapUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
