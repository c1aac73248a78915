/*
 * Wraps one shared Gson instance for parsing and serializing, turning parse exceptions into null,
 * and forwards JsonObject field lookups unchanged to the IM module's GsonUtils.
 */
package com.calrero.recruit.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * json 解析工具类; JsonObject 取值和 IM 的 GsonUtils 是同一份
 */
public class GsonUtils {

    /**
     * Gson instances can be shared across threads, so this one serves every call.
     */
    private static final Gson GSON = new Gson();

    /**
     * 解析失败或 json 为空时返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T jsonToBean(JsonElement json, Class<T> clazz) {
        // Same handling as the String overload, for an already parsed JSON tree.
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        // Unlike the parse methods, this one does not catch exceptions.
        return GSON.toJson(object);
    }

    public static JsonObject optJsonObject(JsonObject json, String key) {
        return com.calrero.recruit.util.imwapper.util.GsonUtils.optJsonObject(json, key);
    }

    public static String optString(JsonObject json, String key) {
        return com.calrero.recruit.util.imwapper.util.GsonUtils.optString(json, key);
    }
}
