/*
 * Builds text, voice, image and location messages from the logged-in user id and this wrapper's
 * peer id, then sends them through MsgSenderManager. Each send method fills a param object,
 * creates the EMMessage and attaches the send listener. It then calls sendMsg, which replaces the
 * message's payload extension with an object holding extType and an extBody that the Listener may
 * fill. setToImId must be called before sending, otherwise the peer id is null. Creation and send
 * errors are printed and not rethrown, so callers see null, or nothing at all.
 */
package com.calrero.emchat.wrapper.core;

import com.calrero.emchat.wrapper.exception.IMWrapperException;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.param.ImageMsgParam;
import com.calrero.swift.emchat.message.param.LocationMsgParam;
import com.calrero.swift.emchat.message.param.MsgParam;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.emchat.message.param.VoiceMsgParam;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1 设置对方的imIdInfo
 * 2 设置自己的解析器
 * 3 设置消息体的接口构造
 */
public class SenderWrapper {
    /**
     * Peer id copied into every param by commonParamSettings.
     */
    private String mToImId;
    private Listener mListener;

    public static SenderWrapper newInstance(Listener listener) {
        SenderWrapper instance = new SenderWrapper();
        // The listener may be null; sendMsg then sends an empty extBody.
        instance.mListener = listener;
        return instance;
    }

    public void setToImId(String toImId){
        mToImId = toImId;
    }
    public interface Listener {
        void settingExtBody(int extType, JSONObject extBody, EMMessage message);
    }

    private void commonParamSettings(MsgParam param) {
        // The user id is "" rather than null when nobody is logged in.
        param.setImId(LPIMUIManager.getInstance().getImId());
        param.setToImId(mToImId);
    }

    /**
     * 发送普通文字文本
     *
     * @param content
     */
    public final EMMessage sendText(String content, LPEMMessageSendListener listener) {
        TextMsgParam param = new TextMsgParam();
        param.setText(content);
        commonParamSettings(param);
        try {
            // Returns null only if creating the message throws. Errors raised while sending are
            // caught inside sendMsg, so the message is still returned.
            EMMessage textMessage = EMMessage.createTextMessage(param);
            textMessage.setSendListener(listener);
            sendMsg(textMessage, 1, false);
            return textMessage;
        } catch (EMMessageException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送语音消息
     *
     * @param desFilePath
     * @param voiceLength
     */
    public final EMMessage sendVoice(String desFilePath, int voiceLength, LPEMMessageSendListener listener) {
        EMMessage emMessage = null;
        VoiceMsgParam param = new VoiceMsgParam();
        param.setDuration(voiceLength);
        // The path is wrapped in a File without any existence check here. emMessage stays null if
        // createVoiceMessage throws.
        param.setVoiceFile(new File(desFilePath));
        commonParamSettings(param);
        try {
            emMessage = EMMessage.createVoiceMessage(param);
            emMessage.setSendListener(listener);
            sendMsg(emMessage, 1, false);
        } catch (EMMessageException e) {
            e.printStackTrace();
        }
        return emMessage;
    }

    /**
     * 发送图片消息
     *
     * @param imgLocalPath
     */
    public final void sendImage(String imgLocalPath, LPEMMessageSendListener listener) {
        // The image and location methods return nothing, so callers cannot keep a reference to the
        // message they sent.
        try {
            ImageMsgParam param = new ImageMsgParam();
            param.setImagePath(imgLocalPath);
            commonParamSettings(param);
            EMMessage message;
            message = EMMessage.createImageMessage(param);
            message.setSendListener(listener);
            sendMsg(message, 1, false);
        } catch (EMMessageException e) {
            e.printStackTrace();
        }
    }

    public void sendLocation(double latitude, double longitude, String locationAddress, LPEMMessageSendListener listener) {

        try {
            LocationMsgParam param = new LocationMsgParam();
            param.setLatitude(latitude);
            param.setLongitude(longitude);
            param.setLocationAddress(locationAddress);

            commonParamSettings(param);
            EMMessage message = EMMessage.createLocationMessage(param);
            message.setSendListener(listener);
            sendMsg(message, 1, false);
        } catch (EMMessageException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a text message without sending it and tags it with extType 999. The send methods use
     * 1. Returns null if creation or the JSON put fails.
     */
    public final EMMessage getCommonWordModel(String content) {
        try {
            TextMsgParam param = new TextMsgParam();
            param.setText(content);
            commonParamSettings(param);
            EMMessage emMessage = EMMessage.createTextMessage(param);
            JSONObject jsonObject = new JSONObject();
            emMessage.setPayLoadExt(jsonObject);

            jsonObject.put("extType", 999);
            return emMessage;
        } catch (EMMessageException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 发送emm框架的消息
     *
     * @param message
     * @param extType
     * @param isLocalmsg
     */
    private void sendMsg(EMMessage message, int extType, boolean isLocalmsg) {
        // A message already in PROGRESS status is not sent again through this path.
        if (message.getMsgStatus() == EMMessage.Status.PROGRESS) {
            return;
        }
        // A new object replaces any earlier payload extension. Example: extType 1 with a listener
        // that adds nothing gives {"extType":1,"extBody":{}}.
        JSONObject payLoadExt = new JSONObject();
        message.setPayLoadExt(payLoadExt);
        try {
            payLoadExt.put("extType", extType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            JSONObject extBody = new JSONObject();
            if (mListener != null) {
                // The listener gets the extType, the empty extBody to fill, and the message,
                // before extBody is attached and sent.
                mListener.settingExtBody(extType, extBody, message);

            }
            payLoadExt.put("extBody", extBody);
            sendMessageInternal(isLocalmsg, message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 重新发送
     *
     * @param message
     */
    public final void resend(EMMessage message) {
        try {
            // Sends the message as it is, without rebuilding the payload and without the PROGRESS
            // check in sendMsg.
            sendMessageInternal(false, message);
        } catch (IMWrapperException e) {
            e.printStackTrace();
        }
    }


    private void sendMessageInternal(boolean isLocalmsg, EMMessage message) throws IMWrapperException {
        // Every send goes through MsgSenderManager, which throws IMWrapperException for a null
        // message.
        MsgSenderManager.getInstance().sendMsg(message);
    }

}
