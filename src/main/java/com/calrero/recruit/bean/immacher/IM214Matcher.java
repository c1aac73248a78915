/*
 * Matches text messages with extType 214 and bizType "1" and builds an IM214Data card. formatData
 * parses extBody from the payload extension and binds its bizData object to IM214Data.BizData
 * through GsonUtils. The card stays without biz data when the payload extension is missing or
 * extBody is malformed.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.bean.imdata.IM214Data;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

/**
 * 消息"ExtType" 214
 */
public class IM214Matcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {

        boolean matched;
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        if (payLoadExt != null) {
            final int extType = payLoadExt.optInt("extType", 0);
            matched = EMMessage.Type.TXT == emMessage.getMsgType();
            matched = matched && (214 == extType);
            // TextUtils.equals handles null, so a message with no bizType is rejected without
            // throwing.
            matched = matched && TextUtils.equals("1", RecruitIMUtils.getBizType(emMessage));
            return matched;
        }
        return false;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IM214Data im214Data = new IM214Data(emMessage);
        final JSONObject payLoadExt = emMessage.getPayLoadExt();
        if (payLoadExt != null) {
            JsonObject extBodyJSObj = null;
            try {
                // On a JsonSyntaxException, extBodyJSObj stays null and the bizData step is
                // skipped.
                extBodyJSObj = MessageCreateExt.sJsonParser.parse(payLoadExt.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (extBodyJSObj != null) {
                im214Data.setBizData(GsonUtils.jsonToBean(GsonUtils.optJsonObject(extBodyJSObj, "bizData"), IM214Data.BizData.class));
            }
        }
        return im214Data;
    }
}
