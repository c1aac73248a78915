/*
 * Provides null-tolerant readers for Gson JsonObject fields, plus a helper that turns any object
 * into a JsonObject. Each scalar or string reader returns a fixed default (empty string, 0, a
 * space or false) when the object is null, the key is absent or holds JSON null, or the conversion
 * throws. Such exceptions are printed and then swallowed. optJsonObject and optJsonArray return
 * null for a null object instead.
 */
package com.calrero.recruit.util.imwapper.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

/**
 * description : json 解析工具类
 */

public class GsonUtils {

    public static JsonObject optJsonObject(JsonObject json, String key) {
        if (null == json){
            return null;
        }
        // A missing key, or a value of any other JSON type such as a string or an array, gives
        // null rather than an exception.
        return json.get(key) instanceof JsonObject ? json.getAsJsonObject(key) : null;
    }

    public static JsonArray optJsonArray(JsonObject json, String key) {
        if (null == json){
            return null;
        }
        // No type check is made here, so the result is null only for a null object or an absent
        // key.
        return json.getAsJsonArray(key);
    }

    public static String optString(JsonObject json, String key) {
        if (null == json){
            return "";
        }
        try {
            // Values are read with getAsString, so a number such as 5 comes back as "5". A JSON
            // object makes Gson throw, which is caught and gives an empty string.
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return "";
            return e.getAsString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static double optDouble(JsonObject json, String key) {
        if (null == json){
            return 0;
        }
        try {
            // A numeric string such as "3.5" parses to 3.5; text that is not a number throws and
            // falls back to 0.
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return 0;
            return e.getAsDouble();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    /**
     * Unlike the other readers this one is not static, so it has to be called on a GsonUtils
     * instance.
     */
    public float optFloat(JsonObject json, String key) {
        if (null == json){
            return 0;
        }
        try {
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return 0;
            return e.getAsFloat();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static long optLong(JsonObject json, String key) {
        if (null == json){
            return 0;
        }
        try {
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return 0;
            return e.getAsLong();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static int optInt(JsonObject json, String key) {
        if (null == json){
            return 0;
        }
        try {
            // Example: "12" gives 12, while "abc" throws NumberFormatException inside getAsInt and
            // returns 0.
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return 0;
            return e.getAsInt();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static short optShort(JsonObject json, String key) {
        if (null == json){
            return 0;
        }
        try {
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return 0;
            return e.getAsShort();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static byte optByte(JsonObject json, String key) {
        if (null == json){
            return 0;
        }
        try {
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return 0;
            return e.getAsByte();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public static char optChar(JsonObject json, String key) {
        if (null == json){
            return ' ';
        }
        try {
            // getAsCharacter takes the first character of the value's string form, so "yes" gives
            // 'y'.
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return ' ';
            return e.getAsCharacter();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ' ';
    }

    public static boolean optBoolean(JsonObject json, String key) {
        if (null == json){
            return false;
        }
        try {
            // A string value is parsed by Boolean.parseBoolean, so "true" gives true, while "yes"
            // or 1 gives false without throwing.
            JsonElement e = (JsonElement) json.get(key);
            if (null == e || e instanceof JsonNull)
                return false;
            return e.getAsBoolean();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    public static JsonObject getJsonObject(Object obj) {
        // A null argument yields a new empty JsonObject, never null.
        if (obj == null) {
            return new JsonObject();
        } else {
            JsonParser parser = new JsonParser();
            Gson gson = new Gson();
            // Serializes obj to JSON text with Gson, through the NBSGsonInstrumentation wrapper.
            String json = (gson instanceof Gson) ? NBSGsonInstrumentation.toJson(gson, obj) : gson.toJson(obj);
            // obj must serialize to a JSON object. A String or a List becomes a primitive or an
            // array, and getAsJsonObject then throws, uncaught here. Example: an object whose name
            // field is a gives {"name":"a"}.
            JsonObject object = parser.parse(json).getAsJsonObject();

            return object;
        }
    }
}
