/*
 * Wraps an int, String or Map; the private constructor means only those three kinds can be held,
 * and the value is read back either as text or as a map.
 */
package com.calrero.recruit.util;

import java.util.Map;

/**
 * 附加在一项上的值: 一个数字, 一段文字或一个 map.
 */
public class Extra {

    private final Object value;

    private Extra(Object value) {
        this.value = value;
    }

    public static Extra valueOf(int value) {
        return new Extra(value);
    }

    public static Extra valueOf(String value) {
        return new Extra(value);
    }

    public static Extra valueOf(Map value) {
        return new Extra(value);
    }

    /**
     * 数字也转成文字; 没有值时为 null
     */
    public String stringValue() {
        // A number comes back as its decimal text, so 12 gives "12", while a Map yields null.
        return value == null || value instanceof Map ? null : String.valueOf(value);
    }

    /**
     * 不是 map 时为 null
     */
    public Map mapValue() {
        return value instanceof Map ? (Map) value : null;
    }
}
