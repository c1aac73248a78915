/*
 * Matches text messages with extType 208, whatever their bizType, and builds an IM208Data card.
 * The card's ButtonImageBiz is mapped from the bizData object inside the payload's extBody. All
 * parsing happens in formatData; matchType looks only at message type and extType.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.bean.imdata.IM208Data;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.util.GsonUtils;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.widget.type47.ext_bean.ButtonImageBiz;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

/**
 * 消息"ExtType" 208
 */
public class IM208Matcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        boolean matched = false;
        if (payLoadExt != null) {
            int extType = payLoadExt.optInt("extType", 0);
            matched = EMMessage.Type.TXT == emMessage.getMsgType();
            matched = matched && (208 == extType);
        }
        return matched;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IM208Data im208Data = new IM208Data(emMessage);
        final JSONObject payLoadExt = emMessage.getPayLoadExt();
        if (payLoadExt != null) {
            JsonObject extBodyJSObj = null;
            try {
                // A malformed extBody and one that is not a JSON object are both caught, leaving
                // extBodyJSObj null and the card without a ButtonImageBiz.
                extBodyJSObj = MessageCreateExt.sJsonParser.parse(payLoadExt.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
            }
            if (extBodyJSObj != null) {
                // The GsonUtils result is stored as it comes, so the card's ButtonImageBiz is
                // whatever that conversion of bizData yields.
                ButtonImageBiz buttonImageBiz = GsonUtils.jsonToBean(GsonUtils.optJsonObject(extBodyJSObj, "bizData"), ButtonImageBiz.class);
                im208Data.setButtonImageBiz(buttonImageBiz);
            }
        }
        return im208Data;
    }
}
