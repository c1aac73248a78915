/*
 * Offers lenient Gson readers that return null or an empty string instead of throwing when a
 * parent object or member is missing or has the wrong type.
 */
package com.calrero.emchat.wrapper.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * 封装Gson相关的操作。
 */
public class GsonUtils {

    /**
     * 从json中读取指定名称的JsonObject对象，如果父对象为空则返回空。
     *
     * @param jsonObject 父JsonObject对象
     * @param name       待获得的JsonObject对象名
     */
    public static JsonObject optJsonObject(JsonObject jsonObject, String name) {
        if (jsonObject == null) {
            return null;
        }
        // The instanceof test is false for a missing member, JsonNull, a primitive or an array, so
        // these all give null instead of throwing.
        JsonObject targetJsonObject = jsonObject.get(name) instanceof JsonObject ? jsonObject.getAsJsonObject(name) : null;
        return targetJsonObject;
    }

    /**
     * 从json中读取指定字段名对应字段值，读取失败时返回空字符串
     */
    public static String optString(JsonObject pJsonObject, String name) {
        if (pJsonObject == null) {
            return "";
        }
        String value = "";
        try {
            JsonElement jsonElement = pJsonObject.get(name);
            if (jsonElement != null && !(jsonElement instanceof JsonNull)) {
                // Numbers come back as their text, so 12 becomes "12". An object member makes
                // getAsString throw, which is caught, printed, and leaves "".
                value = jsonElement.getAsString();
            }
        } catch (Exception s) {
            s.printStackTrace();
        }
        return value;
    }
}
