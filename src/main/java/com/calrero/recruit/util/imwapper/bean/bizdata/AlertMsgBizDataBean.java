/*
 * Classifies an IM message as one of the alert kinds by reading extType and the bizType held in
 * the JSON extBody of its payload extension. It is also the base of the alert beans, whose own
 * checks build on its always-true isParamValid.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.util.imwapper.util.GsonUtils;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class AlertMsgBizDataBean extends BaseIMBizDataBean {

    /**
     * Result codes of getAlertMsgType; UN_VALID covers every message that matches no alert.
     */
    public interface AlertType {
        int UN_VALID = -1;
        int POSITION = 1;
        int CHANGE_PHONE = 2;
        int C_ASK_DOR_RESUME = 3;
    }

    public static int getAlertMsgType(EMMessage message) {
        int type;
        if (null != message) {
            JSONObject payLoadExt = message.getPayLoadExt();
            if (null == payLoadExt) {
                return AlertType.UN_VALID;
            }
            // A missing extType reads as 0, which falls through to UN_VALID.
            int extType = payLoadExt.optInt("extType", 0);
            JsonObject extBody ;
            try {
                // A body that parses to anything but a JSON object makes getAsJsonObject throw
                // IllegalStateException, and malformed text throws JsonSyntaxException; both end
                // in UN_VALID.
                extBody = new JsonParser().parse(payLoadExt.optString("extBody")).getAsJsonObject();
                if (null == extBody) {
                    return AlertType.UN_VALID;
                }
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
                return AlertType.UN_VALID;
            }
            String bizType = GsonUtils.optString(extBody, "bizType");
            // Only extType 202 is mapped. bizType "1" to "3" become codes 0 to 2 and then alert
            // codes; for example, "2" gives 1 and so CHANGE_PHONE (2).
            if (202 == extType) {
                switch (bizType) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                    default:
                        type = -1;
                        break;
                }
                if (type == 0) {
                    return AlertType.POSITION;
                } else if (type == 1) {
                    return AlertType.CHANGE_PHONE;
                } else if (type == 2) {
                    return AlertType.C_ASK_DOR_RESUME;
                }
            }
        }

        return AlertType.UN_VALID;
    }

    @Override
    public boolean isParamValid() {
        return true;
    }
}
