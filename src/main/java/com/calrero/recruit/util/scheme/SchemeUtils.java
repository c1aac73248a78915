/*
 * Helpers for passing data between links and web pages.
 */
package com.calrero.recruit.util.scheme;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.HashMap;

public class SchemeUtils {

    /**
     * Builds a javascript: URL; a null map calls jsMethod with no arguments, otherwise the map's
     * Gson JSON is passed as one single-quoted string, e.g. ("f", {a=1}) gives
     * javascript:f('{"a":1}').
     */
    public static String getJS(String jsMethod, HashMap<String, Object> params) {
        if (params == null) {
            return "javascript:" + jsMethod + "()";
        }

        Gson gson = new Gson();
        String json = NBSGsonInstrumentation.toJson(gson, params);
        return "javascript:" + jsMethod + "('" + json + "')";
    }

    /**
     * Returns everything after "&params=", or after "?params=" when the first is absent;
     * "a?x=1&params=abc" gives "abc", and the whole query comes back when neither marker occurs or
     * nothing follows it.
     */
    public static String queryParam(String query) {
        String separate = "&params=";
        int start = query.indexOf(separate);
        if (start < 0) {
            separate = "?params=";
            start = query.indexOf(separate);
        }
        if (start < 0) {
            return query;
        }
        int index = start + separate.length();

        if (query.length() > index) {
            return query.substring(index);
        }

        return query;
    }
}
