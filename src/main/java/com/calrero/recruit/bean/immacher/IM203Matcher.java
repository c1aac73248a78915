/*
 * Matches text messages with extType 203 and bizType "5" and builds an IM203Data card. formatData
 * uses Gson to deserialise the whole payload extension, not just extBody, into an IMChatGroupExt
 * typed by the card's BizData and BsData. It stores the result on the card; without a payload
 * extension, the card carries no ext.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.bean.imdata.IM203Data;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMChatGroupExt;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 消息"ExtType" 203
 */
public class IM203Matcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        boolean matched = false;
        if (payLoadExt != null) {
            int extType = payLoadExt.optInt("extType", 0);
            String bizType = RecruitIMUtils.getBizType(emMessage);
            matched = EMMessage.Type.TXT == emMessage.getMsgType();
            matched = (matched && (203 == extType));
            // Calling equals on the literal already gives false for a null bizType, so a message
            // without one never matches.
            matched = matched && !TextUtils.isEmpty(bizType) && "5".equals(bizType);
        }
        return matched;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IM203Data im203Data = new IM203Data(emMessage);
        final JSONObject payLoadExt = emMessage.getPayLoadExt();
        if (payLoadExt != null) {
            // The anonymous TypeToken subclass keeps the generic arguments at runtime; a plain
            // class literal would lose them, and Gson would fill the nested fields with generic
            // maps instead of BizData and BsData.
            Type type = new TypeToken<IMChatGroupExt<IM203Data.BizData, IM203Data.BsData>>() {
            }.getType();
            Gson gson = new Gson();
            // The payload extension is first turned into a JSON string, because Gson reads text
            // here rather than an org.json object; both the conversion and the parse go through
            // the NBS instrumentation wrappers.
            IMChatGroupExt<IM203Data.BizData, IM203Data.BsData> ext = (IMChatGroupExt<IM203Data.BizData, IM203Data.BsData>) NBSGsonInstrumentation.fromJson(gson, (payLoadExt instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((JSONObject) payLoadExt) : payLoadExt.toString(), type);
            im203Data.setExt(ext);
        }
        return im203Data;
    }
}
