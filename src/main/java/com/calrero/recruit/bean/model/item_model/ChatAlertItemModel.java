/*
 * Chat message cell model for alert-style messages that offer two choice buttons. getAlertMsgType
 * classifies a message from the bizType in its payload extension body. analyze uses that type to
 * set the button labels, copies the text body and reads the click flags stored in the extension.
 * For the two resource-exchange types it also pulls bizKey and data out of bizData.
 */
package com.calrero.recruit.bean.model.item_model;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.util.MessageCreateExt;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;

import org.json.JSONObject;

/**
 * 聊天界面，alert弹框
 */

public class ChatAlertItemModel extends LPIMUIChatMessageItemModel {

    public ChatAlertItemModel(EMMessage value) {
        super(value);
    }

    /**
     * Alert kinds returned by getAlertMsgType; UN_VALID matches the -1 it returns when no kind
     * applies.
     */
    public interface AlertType {
        int UN_VALID = -1;
        int POSITION = 1;
        int CHANGE_PHONE = 2;
        int C_ASK_DOR_RESUME = 3;
        int EXCHANGE_COMMON = 4;//主动交换固定资源
        int ASK_FOR_COMMON = 5;//请求对方资源
    }

    /**
     * Returns -1 for a null message, a missing extension, an unparsable extBody, a missing
     * bizType, an extension type other than 202 or 206, or a bizType outside "1" to "5". Example:
     * extType 206 with bizType "4" yields EXCHANGE_COMMON.
     */
    public static int getAlertMsgType(EMMessage msgParam) {
        int biz = -1;
        if (msgParam != null) {
            JSONObject ext = msgParam.getPayLoadExt();
            if (ext == null) {
                return biz;
            }
            int extType = ext.optInt("extType", 0);
            JsonObject extBody;
            try {
                extBody = MessageCreateExt.sJsonParser.parse(ext.optString("extBody")).getAsJsonObject();
                if (extBody == null) {
                    return biz;
                }
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
                return biz;
            }
            JsonElement bizType = extBody.get("bizType");
            String sBizType = "-1";
            if (bizType != null) {
                if (202 == extType || 206 == extType) {
                    // getAsString also accepts a numeric bizType, so 3 and "3" both map to
                    // C_ASK_DOR_RESUME.
                    sBizType = bizType.getAsString();
                    switch (sBizType) {
                        case "1":
                            biz = AlertType.POSITION;
                            break;
                        case "2":
                            biz = AlertType.CHANGE_PHONE;
                            break;
                        case "3":
                            biz = AlertType.C_ASK_DOR_RESUME;
                            break;
                        case "4":
                            biz = AlertType.EXCHANGE_COMMON;
                            break;
                        case "5":
                            biz = AlertType.ASK_FOR_COMMON;
                            break;
                    }
                }
            }
        }
        return biz;
    }

    public void analyze(EMMessage msg) {
        super.analyze(msg);

        alertType = getAlertMsgType(msg);
        // Only POSITION gets its own pair of labels; every other type, including -1, gets the same
        // shared pair.
        if (AlertType.POSITION == alertType) {
            this.alertTextLeft = "再考虑一下";
            this.alertTextRight = "应聘";
        } else if (AlertType.EXCHANGE_COMMON == alertType) {
            this.alertTextLeft = "拒绝";
            this.alertTextRight = "同意";
        } else if (AlertType.ASK_FOR_COMMON == alertType) {
            this.alertTextLeft = "拒绝";
            this.alertTextRight = "同意";
        } else {
            this.alertTextLeft = "拒绝";
            this.alertTextRight = "同意";
        }

        // The body is cast to TextMsgBody, and null or empty text is stored as an empty string.
        TextMsgBody textMsgBody = (TextMsgBody) msg.getMsgBody();
        this.msg = TextUtils.isEmpty(textMsgBody.getMsg()) ? "" : textMsgBody.getMsg();

        JSONObject jsonExt = msg.getPayLoadExt();
        if (jsonExt != null) {
            JsonObject extBody = null;
            try {
                extBody = MessageCreateExt.sJsonParser.parse(jsonExt.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
            }

            // Each click flag is read in its own try block. getBoolean throws when a key is
            // missing, so a missing key leaves only that flag at its prior value and the others
            // are still read.
            try {
                clicked = jsonExt.getBoolean("has_click");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                leftClicked = jsonExt.getBoolean("HAS_CLICK_LEFT");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                rightClicked = jsonExt.getBoolean("HAS_CLICK_RIGHT");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (extBody != null) {
                JsonElement jsonBizData = extBody.getAsJsonObject("bizData");
                if (jsonBizData instanceof JsonObject) {
                    JsonObject bizData = (JsonObject) jsonBizData;
                    // bizKey and data are filled only for the two exchange types; other types
                    // leave them unchanged.
                    if (AlertType.EXCHANGE_COMMON == alertType || AlertType.ASK_FOR_COMMON == alertType) {
                        JsonElement biz = bizData.get("bizKey");
                        if (biz != null) {
                            bizKey = biz.getAsString();
                        }
                        JsonElement jsonData = bizData.get("data");
                        if (jsonData != null) {
                            data = jsonData.getAsString();
                        }
                    }
                }
            }
        }

    }

    public int alertType;
    public String alertTextLeft;
    public String alertTextRight;
    public String msg;
    public boolean clicked;
    public boolean leftClicked;
    public boolean rightClicked;
    public String bizKey;
    public String data;

}
