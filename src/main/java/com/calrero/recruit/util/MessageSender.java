/*
 * Builds and sends chat messages for one conversation. Callers first set the sender id, the peer
 * id and the chat type through the chained setters, then call a send method. Text, voice and image
 * messages are built from parameter objects and passed to a private sendMsg. That method attaches
 * a JSON payload, lets an optional PrepareSendListener fill its extBody, and hands the message to
 * LPChat. Emotions go to EmotionSender's builder, and sendErrorMsg sends through MsgSenderManager.
 * Build exceptions in the text, voice, image and error paths are printed and swallowed, so callers
 * get no failure signal.
 */
package com.calrero.recruit.util;

import android.text.TextUtils;
import android.util.Log;

import com.sellanor.request.entity.EmoticonImageEntity;
import com.calrero.recruit.util.imwapper.EmotionSender;
import com.calrero.recruit.util.imwapper.bean.bizdata.SystemMsgBizDataBean;
import com.calrero.recruit.util.imwapper.core.MsgSenderManager;
import com.calrero.recruit.util.imwapper.exception.IMWrapperException;
import com.calrero.recruit.util.imwapper.util.MessageOperateUtil;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.param.ImageMsgParam;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.emchat.message.param.VoiceMsgParam;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSender {

    /**
     * Each setter returns this so calls can be chained. Set the ids and chat type before any send
     * call, because each send copies them into the message as they are at that moment.
     */
    public MessageSender setImId(String imId) {
        mImId = imId;
        return this;
    }

    public MessageSender setOppositeImId(String oppositeImId) {
        mOppositeImId = oppositeImId;
        return this;
    }

    private String mImId;
    private String mOppositeImId;
    private ChatType mChatType;

    public MessageSender setChatType(ChatType chatType) {
        mChatType = chatType;
        return this;
    }

    public MessageSender setListener(PrepareSendListener listener) {
        mListener = listener;
        return this;
    }

    private PrepareSendListener mListener;

    /**
     * Called just before a text, voice or image message goes to LPChat. It receives the extType,
     * the empty extBody object and the message; whatever the listener puts into object is stored
     * under the payload key extBody.
     */
    public interface PrepareSendListener {
        void prepareSend(int extType, JSONObject object, EMMessage msg);
    }

    public void sendText(String text, LPEMMessageSendListener listener) {
        try {
            TextMsgParam param = new TextMsgParam();
            param.setText(text);
            param.setImId(mImId);
            param.setToImId(mOppositeImId);
            param.setChatType(mChatType);
            EMMessage message = EMMessage.createTextMessage(param);
            message.setSendListener(listener);
            // Text uses the overload that also writes bizType "1" into the payload; voice and
            // image use the overload without bizType.
            sendMsg(message, 1, "1");
        } catch (EMMessageException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendVoice(String fileAbsPath, int duration, LPEMMessageSendListener listener) {
        try {
            VoiceMsgParam param = new VoiceMsgParam();
            param.setDuration(duration);
            // The path is wrapped as given; whether the file exists is not checked here.
            File file = new File(fileAbsPath);
            param.setVoiceFile(file);
            param.setImId(mImId);
            param.setToImId(mOppositeImId);
            param.setChatType(mChatType);
            EMMessage message = EMMessage.createVoiceMessage(param);
            message.setSendListener(listener);
            sendMsg(message, 1);
        } catch (EMMessageException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendImage(String filePath, LPEMMessageSendListener listener) {
        try {
            ImageMsgParam param = new ImageMsgParam();
            param.setImagePath(filePath);
            param.setImId(mImId);
            param.setToImId(mOppositeImId);
            param.setChatType(mChatType);
            EMMessage message = EMMessage.createImageMessage(param);
            message.setSendListener(listener);
            sendMsg(message, 1);
        } catch (EMMessageException | JSONException e) {
            Log.d("AskSky", e.toString());
            e.printStackTrace();
        }
    }

    public void sendEmotion(EmoticonImageEntity entity, LPEMMessageSendListener listener) {
        // A missing entity or missing size is dropped silently, because the builder below reads
        // the width and height from size.
        if (entity == null || entity.size == null) {
            return;
        }
        new EmotionSender.Builder()
                .imId(mImId)
                .toImId(mOppositeImId)
                .width(entity.size.getWidth())
                .height(entity.size.getHeight())
                .resType(entity.resType)
                .setChatType(mChatType)
                .url(entity.imgUrl)
                .content(entity.imgTitle)
                .adapter(listener)
                .build()
                .send();
    }

    /**
     * textContent replaces the default Chinese notice only when it is non-empty, so null or ""
     * keeps the default. The message is marked SendType.LOCAL and uses the chatType argument, not
     * mChatType. It is wrapped with ext type 200, biz type "1" and a SystemMsgBizDataBean, then
     * goes through MsgSenderManager, so the PrepareSendListener is never called for it.
     */
    public void sendErrorMsg(String textContent, ChatType chatType, LPEMMessageSendListener listener) {
        String errorMsg = "消息发送失败，请稍后再试";
        if (!TextUtils.isEmpty(textContent)) {
            errorMsg = textContent;
        }
        TextMsgParam textMsgParam = new TextMsgParam();
        textMsgParam.setSendType(EMMessage.SendType.LOCAL);
        textMsgParam.setChatType(chatType);
        textMsgParam.setText(errorMsg);
        textMsgParam.setImId(mImId);
        textMsgParam.setToImId(mOppositeImId);
        MessageOperateUtil.fillVisibleMode(textMsgParam, 1);
        try {
            EMMessage chatMessage = EMMessage.createTextMessage(textMsgParam);
            MessageCreateExt.wrapMessage(chatMessage, 200, "1", new SystemMsgBizDataBean(), null);
            chatMessage.setSendListener(listener);
            MsgSenderManager.getInstance().sendMsg(chatMessage);
        } catch (IMWrapperException | EMMessageException e) {
            e.printStackTrace();
        }
    }

    /**
     * A message already in PROGRESS status is skipped. The listener runs before extBody is put
     * into the payload, so it starts from an empty object and its edits are what get stored.
     * LPChat is called only after the payload is complete; every current caller passes extType 1.
     */
    private void sendMsg(EMMessage message, int extType) throws JSONException {
        if (message.getMsgStatus() == EMMessage.Status.PROGRESS) {
            return;
        }
        JSONObject payload = new JSONObject();
        message.setPayLoadExt(payload);
        payload.put("extType", extType);
        JSONObject extBody = new JSONObject();
        if (mListener != null) {
            mListener.prepareSend(extType, extBody, message);
        }
        payload.put("extBody", extBody);
        LPChat.getInstance().sendMessage(message);
    }

    /**
     * Does the same steps as the two-argument sendMsg, plus the bizType key. Keep both overloads
     * in step when changing the payload layout.
     */
    private void sendMsg(EMMessage message, int extType, String bizType) throws JSONException {
        if (message.getMsgStatus() == EMMessage.Status.PROGRESS) {
            return;
        }
        JSONObject payload = new JSONObject();
        message.setPayLoadExt(payload);
        payload.put("extType", extType);
        payload.put("bizType", bizType);

        JSONObject extBody = new JSONObject();
        if (mListener != null) {
            mListener.prepareSend(extType, extBody, message);
        }
        payload.put("extBody", extBody);
        LPChat.getInstance().sendMessage(message);
    }
}
