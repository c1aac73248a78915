/*
 * Builds and sends text and image messages to one target im id. Call setToImId first, because
 * every new message copies the current target and the sender's own im id. Each send replaces the
 * message's ext payload with an object holding extType and an extBody. The body is filled by the
 * optional Listener, and the message then goes through MsgSenderManager. resend skips both the
 * status check and the payload rebuild.
 */
package com.calrero.recruit.util.imwapper.core;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.util.imwapper.exception.IMWrapperException;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.param.ImageMsgParam;
import com.calrero.swift.emchat.message.param.MsgParam;
import com.calrero.swift.emchat.message.param.TextMsgParam;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderWrapper
{
    private String mToImId;
    private Listener mListener;

    /**
     * The listener may be null, in which case extBody is sent empty.
     */
    public static SenderWrapper newInstance(Listener listener)
    {
        SenderWrapper wrapper = new SenderWrapper();
        wrapper.mListener = listener;
        return wrapper;
    }

    public void setToImId(String toImId)
    {
        this.mToImId = toImId;
    }

    public interface Listener
    {
        void settingExtBody(int extType, JSONObject extBody, EMMessage emMessage);
    }

    private void commonParamSettings(MsgParam msgParam)
    {
        msgParam.setImId(IMInfoManager.getInstance().getImId());
        msgParam.setToImId(mToImId);
    }

    /**
     * Returns the created message, or null only when creation throws. Send failures are caught
     * inside sendMsg, so a non-null result does not prove the message was sent.
     */
    public final EMMessage sendText(String content, LPEMMessageSendListener listener)
    {

        TextMsgParam msgParam = new TextMsgParam();
        msgParam.setText(content);
        commonParamSettings(msgParam);

        try
        {
            EMMessage emMessage = EMMessage.createTextMessage(msgParam);
            emMessage.setSendListener(listener);
            sendMsg(emMessage, 1, false);
            return emMessage;
        } catch (EMMessageException e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same path as sendText with extType 1, but the created message is not returned, so a caller
     * cannot keep it for resend.
     */
    public final void sendImage(String imagePath, LPEMMessageSendListener listener)
    {
        try
        {
            ImageMsgParam imageMsgParam = new ImageMsgParam();
            imageMsgParam.setImagePath(imagePath);
            commonParamSettings(imageMsgParam);
            EMMessage emMessage = EMMessage.createImageMessage(imageMsgParam);
            emMessage.setSendListener(listener);
            sendMsg(emMessage, 1, false);
        } catch (EMMessageException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Public route for a caller-built message, letting the caller choose extType.
     */
    public void sendMessage(EMMessage emMessage, int extType, boolean createChat)
    {
        sendMsg(emMessage, extType, createChat);
    }

    /**
     * Example: sendText with no listener yields a payload of {"extType":1,"extBody":{}}.
     */
    private void sendMsg(EMMessage emMessage, int extType, boolean createChat)
    {
        // a message that is still being sent is not sent again
        if (emMessage.getMsgStatus() == EMMessage.Status.PROGRESS)
        {
            return;
        }
        JSONObject extJsonWrapper = new JSONObject();
        emMessage.setPayLoadExt(extJsonWrapper);
        try
        {
            extJsonWrapper.put("extType", extType);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Handed to the listener before being stored under extBody, so any keys the listener adds
        // end up in the payload.
        JSONObject extJsonBody = new JSONObject();
        try
        {
            if (mListener != null)
            {
                mListener.settingExtBody(extType, extJsonBody, emMessage);
            }
            extJsonWrapper.put("extBody", extJsonBody);
            sendMessageInternal(createChat, emMessage);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the message as it stands, keeping its existing ext payload and sending even while its
     * status is PROGRESS.
     */
    public final void resend(EMMessage emMessage)
    {
        try
        {
            sendMessageInternal(false, emMessage);
        } catch (IMWrapperException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Every send in this class ends here, so MsgSenderManager is the single point where messages
     * leave.
     */
    private void sendMessageInternal(boolean createChat, EMMessage emMessage) throws IMWrapperException
    {
        MsgSenderManager.getInstance().sendMsg(emMessage);
    }

}
