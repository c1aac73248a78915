/*
 * Maps an EMMessage to the chat-cell model that displays it, choosing the model class from the
 * message type and the extType field of its payload extension, and returns null when no model
 * fits.
 */
package com.calrero.emchat.wrapper.core.creator;

import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatImageItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatLocationItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatNoticeItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatTextItemModel;
import com.calrero.emchat.wrapper.bean.cell_model.message_model.LPIMUIChatVoiceItemModel;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONObject;

/**
 * 消息体创建帮助扩展类
 */
public class MessageCreateExt {

    public static LPIMUIChatMessageItemModel transformEMMessage(EMMessage message) {
        JSONObject payLoad = message.getPayLoadExt();
        // A TXT message with no payload extension is shown as text; any other message with no
        // payload returns null at the next check, so image, voice and location messages also need
        // a payload to be mapped.
        if (message.getMsgType() == EMMessage.Type.TXT && payLoad == null) {
            return new LPIMUIChatTextItemModel(message);
        }

        if (payLoad == null) {
            return null;
        }

        // extType: 1 = 文本, 200 = 通知
        int extType = payLoad.optInt("extType", 0);
        // A missing extType reads as 0, so a TXT message whose extType is neither 1 nor 200 falls
        // through every branch and returns null, while image, voice and location match on type
        // alone.
        if (message.getMsgType() == EMMessage.Type.TXT && 1 == extType) {
            return new LPIMUIChatTextItemModel(message);
        } else if (message.getMsgType() == EMMessage.Type.IMAGE) {
            return new LPIMUIChatImageItemModel(message);
        } else if (message.getMsgType() == EMMessage.Type.VOICE) {
            return new LPIMUIChatVoiceItemModel(message);
        } else if (message.getMsgType() == EMMessage.Type.LOCATION) {
            return new LPIMUIChatLocationItemModel(message);
        } else if (message.getMsgType() == EMMessage.Type.TXT && 200 == extType) {
            return new LPIMUIChatNoticeItemModel(message);
        }

        return null;
    }
}
