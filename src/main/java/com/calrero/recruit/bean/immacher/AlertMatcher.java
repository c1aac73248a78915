/*
 * Turns text messages whose payload extension has extType 202 or 206 into alert cards with two
 * labelled buttons. matchType gates on message type, extType and a bizType of "2" or "4".
 * formatData builds an IMAlertData and takes its alert kind from getAlertMsgType, which reads
 * bizType from the JSON in the payload's extBody. It then fills in the button labels, the message
 * text and the click flags, and for kinds 4 and 5 a bizKey and a data string. getAlertMsgType and
 * formatData each parse extBody separately.
 */
package com.calrero.recruit.bean.immacher;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.bean.imdata.IMAlertData;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.util.RecruitIMUtils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 消息警告"Alert"
 */
public class AlertMatcher implements IMMatcher {

    @Override
    public boolean matchType(Context context, EMMessage emMessage) {
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        boolean matched = false;
        if (payLoadExt != null) {
            // optInt falls back to 0 when extType is absent or not numeric, and 0 is never
            // accepted.
            int ExtType = payLoadExt.optInt("extType", 0);
            String bizType = RecruitIMUtils.getBizType(emMessage);
            // Each later step ANDs onto matched, so one failed check keeps it false; for example,
            // a TXT message with extType 206 and bizType "3" ends false.
            matched = EMMessage.Type.TXT == emMessage.getMsgType();
            matched = matched && (202 == ExtType || 206 == ExtType);
            matched = matched && ("2".equals(bizType) || "4".equals(bizType));
        }
        return matched;
    }

    /**
     * Maps the extBody bizType "1" to "5" onto alert kinds 1 to 5. It returns -1 for a missing
     * payload, a malformed or non-object extBody, a missing bizType, an extType other than 202 or
     * 206, or any other bizType.
     */
    public static int getAlertMsgType(EMMessage emMessage) {
        if (null != emMessage) {
            JSONObject payLoadExt = emMessage.getPayLoadExt();
            if (null == payLoadExt) {
                return -1;
            }
            int ExtType = payLoadExt.optInt("extType", 0);
            JsonObject extBodyJSObj;
            try {
                // Malformed text throws JsonSyntaxException, and a value that is not a JSON object
                // makes getAsJsonObject throw IllegalStateException; both are caught below and
                // give -1.
                extBodyJSObj = MessageCreateExt.sJsonParser.parse(payLoadExt.optString("extBody")).getAsJsonObject();
                if (null == extBodyJSObj) {
                    return -1;
                }
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
                return -1;
            }

            JsonElement jsonElement = extBodyJSObj.get("bizType");
            if (jsonElement != null && (202 == ExtType || 206 == ExtType)) {
                // getAsString also accepts a JSON number, so 4 and "4" take the same branch; for
                // extType 206 and extBody {"bizType":"4"}, the switch sets 3 and the chain below
                // returns 4.
                String bizType_str = jsonElement.getAsString();
                int switchCase = -1;
                switch (bizType_str) {
                    case "1":
                        switchCase = 0;
                        break;
                    case "2":
                        switchCase = 1;
                        break;
                    case "3":
                        switchCase = 2;
                        break;
                    case "4":
                        switchCase = 3;
                        break;
                    case "5":
                        switchCase = 4;
                        break;
                }
                if (switchCase == 0) {
                    return 1;
                } else if (switchCase == 1) {
                    return 2;
                } else if (switchCase == 2) {
                    return 3;
                } else if (switchCase == 3) {
                    return 4;
                } else if (switchCase == 4) {
                    return 5;
                }
            }
        }
        return -1;
    }

    @Override
    public IMCard formatData(Context context, EMMessage emMessage) {
        IMAlertData imAlertData = new IMAlertData(emMessage);
        imAlertData.setAlertType(getAlertMsgType(emMessage));
        // Kind 1 gets its own button pair; kinds 4 and 5 and every other value, including -1, get
        // the same reject/agree labels.
        if (1 == imAlertData.getAlertType()) {
            imAlertData.setAlertTextLeft("再考虑一下");
            imAlertData.setAlertTextRight("应聘");
        } else if (4 == imAlertData.getAlertType()) {
            imAlertData.setAlertTextLeft("拒绝");
            imAlertData.setAlertTextRight("同意");
        } else if (5 == imAlertData.getAlertType()) {
            imAlertData.setAlertTextLeft("拒绝");
            imAlertData.setAlertTextRight("同意");
        } else {
            imAlertData.setAlertTextLeft("拒绝");
            imAlertData.setAlertTextRight("同意");
        }
        // matchType admits only TXT messages, and this cast assumes a text body.
        final TextMsgBody msgBody = (TextMsgBody) emMessage.getMsgBody();
        // A null or empty text is stored as an empty string.
        imAlertData.setMsg(TextUtils.isEmpty(msgBody.getMsg()) ? "" : msgBody.getMsg());
        JSONObject payLoadExt = emMessage.getPayLoadExt();
        if (payLoadExt != null) {
            JsonObject extBodyJSObj = null;
            try {
                // A parse failure leaves extBodyJSObj null, which skips the bizKey/data step while
                // the click flags are still read.
                extBodyJSObj = MessageCreateExt.sJsonParser.parse(payLoadExt.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            try {
                // Each flag has its own try block, so a bad value under one key leaves only that
                // flag unset; an absent key gives false.
                imAlertData.setClicked(payLoadExt.has("has_click") ? payLoadExt.getBoolean("has_click") : false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                imAlertData.setLeftClicked(payLoadExt.has("HAS_CLICK_LEFT") ? payLoadExt.getBoolean("HAS_CLICK_LEFT") : false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                imAlertData.setRightClicked(payLoadExt.has("HAS_CLICK_RIGHT") ? payLoadExt.getBoolean("HAS_CLICK_RIGHT") : false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (extBodyJSObj != null) {
                final JsonObject bizDataJSObj = extBodyJSObj.getAsJsonObject("bizData");
                if (bizDataJSObj != null) {
                    // bizKey and data are read only for kinds 4 and 5, even when bizData carries
                    // them for other kinds.
                    if (4 == imAlertData.getAlertType() || 5 == imAlertData.getAlertType()) {
                        final JsonElement bizKey_obj = bizDataJSObj.get("bizKey");
                        if (bizKey_obj != null) {
                            imAlertData.setBizKey(bizKey_obj.getAsString());
                        }
                        final JsonElement bizData_obj = bizDataJSObj.get("data");
                        if (bizData_obj != null) {
                            imAlertData.setData(bizData_obj.getAsString());
                        }
                    }
                }
            }

        }
        return imAlertData;
    }
}
