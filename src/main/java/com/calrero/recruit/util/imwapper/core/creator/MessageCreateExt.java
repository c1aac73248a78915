/*
 * Attaches an extension payload to an IM message. It sets an org.json object on the message that
 * holds an integer extType and an extBody with optional bizType, bizData and bsData, converting
 * the objects through Gson.
 */
package com.calrero.recruit.util.imwapper.core.creator;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.calrero.recruit.util.imwapper.util.GsonUtils;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCreateExt {

    /**
     * 转换成需要给ext属性赋值的系统消息
     * @param message
     * @param extType  消息类型
     * @param bizType  体的类型标识，用于不同与其它格式扩展消息，标识业务类型
     * @param bizData  体内保存扩展消息数据,时双方业务之间传输的一些数据，由后端直接控制
     * @param bsData   后端服务自己存储的一些加工数据
     */
    public static void wrapSystemMessage(EMMessage message, int extType, String bizType, Object bizData, Object bsData) {
        // A null message is ignored and nothing is attached.
        if (message != null) {
            try {
                JSONObject payLoad = new JSONObject();
                message.setPayLoadExt(payLoad);

                payLoad.put("extType", extType);

                JsonObject extBody = new JsonObject();
                // A null or empty bizType leaves the key out, as do null bizData and bsData.
                if (!TextUtils.isEmpty(bizType)) {
                    extBody.addProperty("bizType", String.valueOf(bizType));
                }
                if (bizData != null) {
                    extBody.add("bizData", GsonUtils.getJsonObject(bizData));
                }
                if (bsData != null) {
                    extBody.add("bsData", GsonUtils.getJsonObject(bsData));
                }

                // The Gson tree is turned back into an org.json object by its text. If parsing
                // fails, the error is printed and the payload keeps only extType.
                payLoad.put("extBody", new JSONObject(extBody.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
