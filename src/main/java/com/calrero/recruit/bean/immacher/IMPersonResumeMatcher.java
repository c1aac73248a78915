/*
 * Recognises text messages whose payload extension has extType 203, bizType "1" and a bizData
 * object containing resumeInfo, and builds a resume card holding that bizData mapped to
 * PositionBizExt. matchType parses the extBody JSON into mExtBody, and formatData reuses that
 * object, parsing again only when the field is null. The field keeps the last parsed body even
 * when a match fails, so formatData has to run right after matchType for the same message.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMPersonResumeData;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.util.imwapper.util.GsonUtils;
import com.calrero.recruit.widget.type47.ext_bean.PositionBizExt;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class IMPersonResumeMatcher implements IMMatcher {

    /**
     * Parsed extBody from the latest matchType call, shared with formatData so the JSON is parsed
     * only once.
     */
    private JsonObject mExtBody;

    @Override
    public boolean matchType(Context context, EMMessage message) {
        EMMessage.Type type = message.getMsgType();
        JSONObject payLoadExt = message.getPayLoadExt();
        if (payLoadExt != null) {
            int extType = payLoadExt.optInt("extType", 0);
            if (EMMessage.Type.TXT == type && 203 == extType) {
                try {
                    String extbody = payLoadExt.optString("extBody");
                    // Malformed text throws JsonSyntaxException, and a body that is not a JSON
                    // object makes getAsJsonObject throw IllegalStateException; both are caught
                    // below and the message is rejected.
                    mExtBody = new JsonParser().parse(extbody).getAsJsonObject();

                    if (mExtBody == null) return false;
                } catch (JsonSyntaxException | IllegalStateException e) {
                    e.printStackTrace();
                    return false;
                }

                try {
                    JsonObject bizDataB = GsonUtils.optJsonObject(mExtBody, "bizData");
                    if (bizDataB != null) {
                        JsonElement resumeInfoEle = bizDataB.get("resumeInfo");
                        String bizType = GsonUtils.optString(mExtBody, "bizType");
                        // Both conditions are needed: a bizData of {"resumeInfo":{...}} with
                        // bizType "2" still returns false.
                        if (resumeInfoEle != null && ("1".equals(bizType))) {
                            return true;
                        }
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public IMCard formatData(Context context, EMMessage message) {
        IMPersonResumeData data = new IMPersonResumeData(message);

        JSONObject payLoadExt = message.getPayLoadExt();
        if (payLoadExt != null) {
            try {

                // A parse failure here is only logged and leaves mExtBody null, so the card is
                // returned without position data.
                if (mExtBody == null) {
                    mExtBody = MessageCreateExt.sJsonParser.parse(payLoadExt.optString("extBody")).getAsJsonObject();
                }

            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            if (mExtBody != null) {
                JsonObject bizData = com.calrero.recruit.util.GsonUtils.optJsonObject(mExtBody, "bizData");
                PositionBizExt bizExt = com.calrero.recruit.util.GsonUtils.jsonToBean(bizData, PositionBizExt.class);
                data.setPositionBizExt(bizExt);
            }
        }


        return data;
    }
}
