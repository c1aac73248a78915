/*
 * Reads one string entry from the "bsData" object nested in a message's payload extension.
 * getValue parses the payload's "extBody" string, takes its "bsData" object, converts it to a
 * String map and looks up the key. The single eager instance is reached through getInstance, and
 * any parse or cast failure is printed and ends in null.
 */
package com.calrero.recruit.util.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.swift.emchat.message.EMMessage;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * 消息bsData字段
 */
public class BSDataManager extends BaseManager{

    private static BSDataManager instance = new BSDataManager();

    private BSDataManager() {
    }

    public static BSDataManager getInstance() {
        return instance;
    }

    /**
     * 获取bsData 中 key为KEY的值
     *
     * @param key
     */
    public String getValue(EMMessage emMessage, String key) {
        if (emMessage == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject jsonObject = emMessage.getPayLoadExt();
            if (jsonObject == null) {
                return null;
            }
            // If "extBody" is absent or is not a JSON object, getAsJsonObject throws and the catch
            // block makes the method return null.
            JsonElement jsonElement = MessageCreateExt.sJsonParser.parse(jsonObject.optString("extBody"));
            JsonObject extBody = jsonElement.getAsJsonObject();
            if (extBody != null) {
                JsonObject bsData = extBody.getAsJsonObject("bsData");
                if (bsData != null) {
                    Gson gson = new Gson();
                    String json = gson.toJson(bsData);
                    // Serializing bsData and reading it back as Map<String, String> flattens it to
                    // strings; a nested object inside bsData makes fromJson throw, which also ends
                    // in null.
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    Gson gson2 = new Gson();
                    Map<String, String> bsDataMap = gson2.fromJson(json, type);
                    // A key that is missing and a key mapped to JSON null both give null.
                    if (bsDataMap != null && bsDataMap.containsKey(key)) {
                        return bsDataMap.get(key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public interface BsDataKey{
        String B_INVITE_C_APPLY = "applySource"; // 申请来源
    }
}
