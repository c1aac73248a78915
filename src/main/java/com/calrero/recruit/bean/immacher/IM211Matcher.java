/*
 * Matches text messages with extType 211, whatever their bizType, and builds an IM211Data card.
 * formatData uses Gson to read the entire payload extension, not just extBody, into an Ext typed
 * with the card's BizData and BsData, and passes it to setBizDataBsDataExt. A message without a
 * payload extension yields a card with no ext set.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.recruit.bean.imdata.IM211Data;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.model.item_model.Ext;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 消息"ExtType" 211
 */
public class IM211Matcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {

        JSONObject payLoadExt = emMessage.getPayLoadExt();
        boolean matched = false;
        if (payLoadExt != null) {
            int ExtType = payLoadExt.optInt("extType", 0);

            matched = EMMessage.Type.TXT == emMessage.getMsgType();
            // Because of the && chain, a non-text message fails even with extType 211.
            matched = matched && (211 == ExtType);
        }
        return matched;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IM211Data im211Data = new IM211Data(emMessage);
        final JSONObject payLoadExt = emMessage.getPayLoadExt();
        if (payLoadExt != null) {
            // Built as an anonymous subclass so that the generic arguments survive erasure and
            // reach Gson.
            Type type = new TypeToken<Ext<IM211Data.BizData, IM211Data.BsData>>() {
            }.getType();
            Gson gson = new Gson();
            Ext<IM211Data.BizData, IM211Data.BsData> ext = (Ext<IM211Data.BizData, IM211Data.BsData>) NBSGsonInstrumentation.fromJson(gson, (payLoadExt instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString((JSONObject) payLoadExt) : payLoadExt.toString(), type);
            im211Data.setBizDataBsDataExt(ext);
        }
        return im211Data;
    }
}
