/*
 * Null-safe emptiness and blankness checks, plus a parser that turns the query part of a URL into
 * a key-value map.
 */
package com.calrero.swift.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class StringUtils {

    private static StringBuilder sb = new StringBuilder();

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static boolean isBlank(String str) {
        // Whitespace-only text counts as blank, because trim removes every character at or below a
        // space.
        return (str == null || str.trim().length() == 0);
    }

    /**
     * 解析url中?之后的参数
     */
    public static Map<String,String> parseUrlParam(String string) {
        // Null or empty input gives null, while text with no '?' gives an empty map.
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        Map<String,String> map_param = new HashMap<>();
        String params = "";
        if (string.contains("?")) {
            params = string.substring(string.indexOf("?") + 1);
        }
        if (!TextUtils.isEmpty(params)) {
            String[] split = params.split("&");
            if (split != null && split.length > 0) {
                for (String pair : split) {
                    // A pair without '=' or with an empty value is dropped, "a=b=c" stores only
                    // "b", a later duplicate key overwrites an earlier one, and nothing is
                    // URL-decoded.
                    String[] keyValue = pair.split("=");
                    if (keyValue != null && keyValue.length > 1) {
                        map_param.put(keyValue[0], keyValue[1]);
                    }
                }
            }

        }
        return map_param;
    }

}
