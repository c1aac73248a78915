/*
 * Reads the "extBody" object of an IM message's payload extension and extracts either bizData,
 * converted to a bean of the requested class by GsonUtils, or the bizType string. Missing keys or
 * parse errors give null for bizData and "" for bizType, and exceptions are printed rather than
 * thrown.
 */
package com.calrero.recruit.util;

import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * im消息处理相关工具类，多重jsonobject解析
 */

public class RecruitIMUtils {

    /**
     * 获取im消息体中的bizData数据
     */
    public static <T> T getBizData(EMMessage message, Class classOfT) {
        if (message.getPayLoadExt() == null) return null;
        try {
            JSONObject jsonObj = message.getPayLoadExt();
            if (jsonObj.has("extBody")) {
                JSONObject jsonObj1 = jsonObj.getJSONObject("extBody");
                if (jsonObj1.has("bizData")) {
                    JSONObject jsonObj2 = jsonObj1.getJSONObject("bizData");
                    // The object is serialized through the NBS instrumentation toString before the
                    // JSON is handed to GsonUtils.
                    String jsonObjStr = !(jsonObj2 instanceof JSONObject) ? jsonObj2.toString()
                            : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObj2);
                    // The cast is unchecked. If T does not match classOfT, the ClassCastException
                    // appears where the caller uses the value.
                    T rs = (T) GsonUtils.jsonToBean(jsonObjStr, classOfT);
                    return rs;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取im消息体中的bizType
     * @return String bizType类型
     */
    public static String getBizType(EMMessage message) {
        if (message.getPayLoadExt() == null) return "";
        try {
            JSONObject jsonObj = message.getPayLoadExt();
            if (jsonObj.has("extBody")) {
                JSONObject jsonObj1 = jsonObj.getJSONObject("extBody");
                if (jsonObj1.has("bizType")) {
                    // org.json getString returns a non-string bizType value, such as a number, in
                    // its string form.
                    String bizType = jsonObj1.getString("bizType");
                    return bizType;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
