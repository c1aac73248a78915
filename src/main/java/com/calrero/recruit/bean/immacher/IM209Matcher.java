/*
 * Matches text messages with extType 209, whatever their bizType, and builds an IM209Data card.
 * Its ext holds the whole payload extension, which Gson deserialises into an IMChatGroupExt typed
 * by the card's BizData and BsData.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.bean.imdata.IM209Data;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMChatGroupExt;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 消息"ExtType" 209
 */
public class IM209Matcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        boolean matched = false;
        if (payLoadExt != null) {
            int ExtType = payLoadExt.optInt("extType", 0);

            matched = EMMessage.Type.TXT == emMessage.getMsgType();
            // optInt gives 0 for a missing or non-numeric extType, so such messages never match.
            matched = matched && (209 == ExtType);
        }
        return matched;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IM209Data im209Data = new IM209Data(emMessage);
        final JSONObject payLoadExt = emMessage.getPayLoadExt();
        if (payLoadExt != null) {
            // The TypeToken subclass carries the generic arguments to Gson at runtime, which a raw
            // class literal could not do.
            Type type = new TypeToken<IMChatGroupExt<IM209Data.BizData, IM209Data.BsData>>() {
            }.getType();
            Gson gson = new Gson();
            // The org.json payload is turned into a string first, because Gson parses text here.
            IMChatGroupExt<IM209Data.BizData, IM209Data.BsData> ext = (IMChatGroupExt<IM209Data.BizData, IM209Data.BsData>) NBSGsonInstrumentation.fromJson(gson, (payLoadExt instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((JSONObject) payLoadExt) : payLoadExt.toString(), type);
            im209Data.setExt(ext);
        }
        return im209Data;
    }
}
