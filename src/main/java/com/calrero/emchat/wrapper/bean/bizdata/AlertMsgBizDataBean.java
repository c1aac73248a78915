/*
 * Classifies a received chat message into one of the alert kinds in AlertType by reading its
 * payload extension, and gives the alert beans a validation base. getAlertMsgType requires extType
 * 202, then maps the string bizType found inside the JSON-encoded extBody; any other input ends at
 * UN_VALID.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.calrero.emchat.wrapper.util.GsonUtils;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

public class AlertMsgBizDataBean extends BaseIMBizDataBean {
    public static int getAlertMsgType(EMMessage message){
        if (null!=message){
            JSONObject payLoadExt = message.getPayLoadExt();
            if (payLoadExt==null){
                return -1;
            }
            int extType = payLoadExt.optInt("extType", 0);
            JsonObject extBodyJson;
            try {
                // extBody is a JSON string nested in the extension; malformed text or a non-object
                // value throws, is caught below and returns -1, which equals AlertType.UN_VALID.
                extBodyJson = new JsonParser().parse(payLoadExt.optString("extBody")).getAsJsonObject();
                if (extBodyJson==null){
                    return -1;
                }
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
                return -1;
            }

            String bizType = GsonUtils.optString(extBodyJson, "bizType");
            int alertTypeInner = -1;
            if (202==extType){
                switch (bizType) {
                    case "1":
                        alertTypeInner = 0;
                        break;
                    case "2":
                        alertTypeInner = 1;
                        break;
                    case "3":
                        alertTypeInner = 2;
                        break;
                }

                // Example: extType 202 with bizType "2" sets alertTypeInner to 1 and returns
                // CHANGE_PHONE (2); bizType "4" leaves it at -1 and falls through to UN_VALID.
                if (alertTypeInner==0)
                    return AlertType.POSITION;
                else if (alertTypeInner==1)
                    return AlertType.CHANGE_PHONE;
                else if (alertTypeInner==2)
                    return AlertType.C_ASK_DOR_RESUME;
            }
        }

        return AlertType.UN_VALID;
    }

    @Override
    public boolean isParamValid() {
        // Always true, so subclasses that call super only add their own field checks.
        return true;
    }

    public interface AlertType{
        int POSITION = 1;
        int CHANGE_PHONE = 2;
        int C_ASK_DOR_RESUME = 3;
        int UN_VALID = -1;
    }
}
