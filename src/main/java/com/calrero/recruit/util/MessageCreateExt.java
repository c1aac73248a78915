/*
 * Writes and reads the JSON extension payload of chat messages. wrapMessage stores extType, and an
 * extBody holding bizType, bizData and bsData, on a message. transformEMMessage reads extType and
 * bizType back to choose the item model that displays the message, and uses isResumeNewCard to
 * spot recruiter resume cards. A message that matches no rule becomes an UnsupportItemModel.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.calrero.recruit.bean.model.item_model.ButtonImageItemModel;
import com.calrero.recruit.bean.model.item_model.ChatAlertItemModel;
import com.calrero.recruit.bean.model.item_model.ChatPositionItemModel;
import com.calrero.recruit.bean.model.item_model.ChatTelItemModel;
import com.calrero.recruit.bean.model.item_model.CommonWordHintItemModel;
import com.calrero.recruit.bean.model.item_model.IMItem203CardModel;
import com.calrero.recruit.bean.model.item_model.IMItem209CardModel;
import com.calrero.recruit.bean.model.item_model.IMItem210CardModel;
import com.calrero.recruit.bean.model.item_model.IMItem211CardModel;
import com.calrero.recruit.bean.model.item_model.RecruitResumeItemModel;
import com.calrero.recruit.bean.model.item_model.RevokableItemModel;
import com.calrero.recruit.bean.model.item_model.UnsupportItemModel;
import com.calrero.recruit.bean.model.item_model.UserResumeCardItemModel;
import com.calrero.recruit.bean.model.item_model.WeChatItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatLocationItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.recruit.util.imwapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCreateExt {


    /**
     * The ext object is attached first and filled afterwards; extBody is written last. If a Gson
     * result is not a JSON object, the JSONException is caught and printed, and later keys are
     * skipped. Example: passing a String as object gives "\"abc\"", and new JSONObject throws on
     * it.
     */
    public static void wrapMessage(EMMessage emMessage, int extType, String bizType, Object object, Object bsData) {
        if (emMessage == null) return;

        try {
            JSONObject extJson = new JSONObject();
            emMessage.setPayLoadExt(extJson);
            extJson.put("extType", extType);
            JSONObject bodyJson = new JSONObject();
            JSONObject bodyData = null;
            // A null or empty bizType leaves the key out, and transformEMMessage then reads an
            // empty bizType.
            if (!TextUtils.isEmpty(bizType)) {
                String safeString = String.valueOf(bizType);
                bodyJson.put("bizType", safeString);
            }

            if (object != null) {
                Gson gson = new Gson();
                // Reparsing Gson's output into org.json makes bizData a nested object rather than
                // an escaped string inside extBody.
                bodyData = new JSONObject(gson.toJson(object));
                bodyJson.put("bizData", bodyData);
            }
            if (bsData != null) {
                Gson gson = new Gson();
                bodyData = new JSONObject(gson.toJson(bsData));
                bodyJson.put("bsData", bodyData);
            }

            extJson.put("extBody", bodyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared parser that isResumeNewCard uses to reparse extBody from its string form.
     */
    public static final JsonParser sJsonParser = new JsonParser();

    /**
     * The checks run in a fixed order. A revoked message comes first. Next is text with no ext.
     * Image, voice and location follow whatever the ext holds. Only then do extType and bizType
     * decide among text messages.
     */
    public static LPIMUIChatMessageItemModel transformEMMessage(EMMessage message) {
        //撤销消息
        if (message.isRevoke()) return new RevokableItemModel(message);
        JSONObject json = message.getPayLoadExt();
        //空消息
        if (json == null &&
                message.getMsgType() == EMMessage.Type.TXT) {//普通文字信息
            return new LPIMUIChatTextItemModel(message);
        }

        if (message.getMsgType() == EMMessage.Type.IMAGE) {//图片
            return new LPIMUIChatImageItemModel(message);
        } else if (message.getMsgType() == EMMessage.Type.VOICE) {//音频
            return new LPIMUIChatVoiceItemModel(message);
        } else if (message.getMsgType() == EMMessage.Type.LOCATION) {//地址
            return new LPIMUIChatLocationItemModel(message);
        }

        int mExtType = 0;
        String mBizType = "";
        if (json != null) {
            // A missing extType reads as 0, which matches no rule, so a text message whose ext
            // lacks it is shown as unsupported.
            mExtType = json.optInt("extType", 0);
            mBizType = RecruitIMUtils.getBizType(message);
            if (message.getMsgType() == EMMessage.Type.TXT && 1 == mExtType) {//普通文字信息
                return new LPIMUIChatTextItemModel(message);
            }

            if (message.getMsgType() == EMMessage.Type.TXT && 200 == mExtType) {
                return new LPIMUIChatNoticeItemModel(message);
            }
            // This check runs before the 203 branch. So a 203 card with bizType "1" and a
            // resumeInfo entry becomes a recruiter resume; the 203 branch below only handles
            // bizType "2" or "5".
            if (isResumeNewCard(message)) {//招聘端简历消息
                return new RecruitResumeItemModel(message);
            } else if (EMMessage.Type.TXT == message.getMsgType() && (204 == mExtType || 207 == mExtType)) {//电话、微信
                if ("1".equals(mBizType)) {//电话
                    return new ChatTelItemModel(message);
                } else if ("2".equals(mBizType)) {//微信
                    return new WeChatItemModel(message);
                }
            } else if (EMMessage.Type.TXT == message.getMsgType() && 201 == mExtType) {//职位消息
                if ("1".equals(mBizType)) {
                    return new ChatPositionItemModel(message);
                }
            } else if (EMMessage.Type.TXT == message.getMsgType() && 203 == mExtType) {//用户简历卡片
                if ("2".equals(mBizType)) {
                    return new UserResumeCardItemModel(message);
                } else if ("5".equals(mBizType)) {
                    return new IMItem203CardModel(message);
                }
            } else if (EMMessage.Type.TXT == message.getMsgType() && 999 == mExtType) {
                return new CommonWordHintItemModel(message);
            } else if (EMMessage.Type.TXT == message.getMsgType() && (202 == mExtType || 206 == mExtType)) {
                if ("2".equals(mBizType) || "4".equals(mBizType))
                    return new ChatAlertItemModel(message);
            } else if (EMMessage.Type.TXT == message.getMsgType() && mExtType == 208) {
                return new ButtonImageItemModel(message);
            } else if (EMMessage.Type.TXT == message.getMsgType() && mExtType == 209) {
                return new IMItem209CardModel(message);
            } else if (EMMessage.Type.TXT == message.getMsgType() && mExtType == 210) {
                return new IMItem210CardModel(message);
            } else if (EMMessage.Type.TXT == message.getMsgType() && mExtType == 211) {
                return new IMItem211CardModel(message);
            }

        }
        return new UnsupportItemModel(message);
    }


    /**
     * True only for a text message with extType 203 whose extBody parses to an object holding a
     * bizData object with a resumeInfo member, and a bizType of "1". A parse failure, or a
     * non-object extBody, gives false instead of throwing.
     */
    public static boolean isResumeNewCard(EMMessage message) {
        EMMessage.Type msgType = message.getMsgType();
        JSONObject json = message.getPayLoadExt();
        if (json == null) return false;
        int mExtType = json.optInt("extType", 0);
        if (EMMessage.Type.TXT == msgType && 203 == mExtType) {
            JsonObject bodyJson = null;
            try {
                // optString turns extBody into its JSON text, and Gson reparses it, because the
                // later lookups use Gson's JsonObject helpers.
                bodyJson = sJsonParser.parse(json.optString("extBody")).getAsJsonObject();
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
                return false;
            }
            if (null == bodyJson) return false;
            try {
                JsonObject bizData = com.calrero.recruit.util.imwapper.util.GsonUtils.optJsonObject(bodyJson, "bizData");
                if (null == bizData) return false;
                JsonElement resumeInfo = bizData.get("resumeInfo");
                String bizType = com.calrero.recruit.util.imwapper.util.GsonUtils.optString(bodyJson, "bizType");
                return resumeInfo != null && "1".equals(bizType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


}
