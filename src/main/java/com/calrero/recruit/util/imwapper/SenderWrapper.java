/*
 * Builds and sends chat messages (text, voice, image and location) and local-only notices to one
 * peer whose IM id and chat type are stored on the instance. Every builder fills its param with
 * the current user's IM id from IMInfoManager and the stored target. Normal sends then pass
 * through sendMsg, which writes a fresh payload ext holding the ext type and a body that the
 * optional Listener may fill. Local sends take the body from the caller, error notices are wrapped
 * as system messages, and all sends end at MsgSenderManager. Failures are printed and swallowed,
 * so callers learn of them only through null returns or the message listener.
 */
package com.calrero.recruit.util.imwapper;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.util.imwapper.bean.Constant;
import com.calrero.recruit.util.imwapper.bean.bizdata.SystemMsgBizDataBean;
import com.calrero.recruit.util.imwapper.core.MsgSenderManager;
import com.calrero.recruit.util.imwapper.core.creator.MessageCreateExt;
import com.calrero.recruit.util.imwapper.exception.IMWrapperException;
import com.calrero.recruit.util.imwapper.util.MessageOperateUtil;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.param.ImageMsgParam;
import com.calrero.swift.emchat.message.param.LocationMsgParam;
import com.calrero.swift.emchat.message.param.MsgParam;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.emchat.message.param.VoiceMsgParam;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderWrapper {

    /**
     * Must be set before sending; if unset, commonParamSettings passes null as the target.
     */
    private String mToImId;

    /**
     * When null, each param keeps its own default chat type.
     */
    private ChatType mChatType;

    private Listener mListener;

    /**
     * The only way to create an instance; the listener cannot be changed later and may be null.
     */
    public static SenderWrapper newInstance(Listener listener) {
        SenderWrapper senderWrapper = new SenderWrapper();
        senderWrapper.mListener = listener;
        return senderWrapper;
    }

    public void setToImId(String imId) {
        mToImId = imId;
    }

    public void setChatType(ChatType chatType) {
        this.mChatType = chatType;
    }

    private void commonParamSettings(MsgParam param) {
        // The sender id is read on every call, not cached.
        param.setImId(IMInfoManager.getInstance().getImId());
        param.setToImId(mToImId);
        if (mChatType != null) {
            param.setChatType(mChatType);
        }
    }

    /**
     * 文本发送
     *
     * @param content 发送文本
     * @param adapter 发送状态回调
     */
    public final EMMessage sendText(final String content, LPEMMessageSendListener adapter) {
        //文本参数
        TextMsgParam textMsgParam = new TextMsgParam();
        textMsgParam.setText(content);
        commonParamSettings(textMsgParam);
        try {
            // A non-null return means only that creation succeeded; sendMsg swallows its own
            // errors, so the message may still not have been sent.
            EMMessage message = EMMessage.createTextMessage(textMsgParam);
            message.setSendListener(adapter);
            sendMsg(message, Constant.ExtType.COMMON_TEXT_MSG, false);
            return message;
        } catch (EMMessageException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 语音发送
     *
     * @param localUrl 本地录音文件地址
     * @param length   长度
     */
    public final void sendVoice(String localUrl, int length, LPEMMessageSendListener adapter) {
        try {
            //音频文件参数
            VoiceMsgParam voiceMsgParam = new VoiceMsgParam();
            voiceMsgParam.setDuration(length);
            // new File(null) throws NullPointerException, which is not caught here because only
            // EMMessageException is.
            voiceMsgParam.setVoiceFile(new File(localUrl));
            commonParamSettings(voiceMsgParam);
            EMMessage emMessage = EMMessage.createVoiceMessage(voiceMsgParam);
            emMessage.setSendListener(adapter);
            //发送音频
            sendMsg(emMessage, Constant.ExtType.COMMON_TEXT_MSG, false);
        } catch (EMMessageException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片发送
     *
     * @param localUrl 本地图片url
     */
    public final void sendImage(String localUrl, LPEMMessageSendListener adapter) {
        //图片文件
        try {
            ImageMsgParam imageMsgParam = new ImageMsgParam();
            imageMsgParam.setImagePath(localUrl);
            commonParamSettings(imageMsgParam);
            // Voice, image and location sends all use the same COMMON_TEXT_MSG ext type (1) as
            // plain text.
            EMMessage emMessage = EMMessage.createImageMessage(imageMsgParam);
            emMessage.setSendListener(adapter);
            //发送图片
            sendMsg(emMessage, Constant.ExtType.COMMON_TEXT_MSG, false);
        } catch (EMMessageException e) {
            // Logs under a fixed tag before printing the stack trace.
            Log.d("AskSky", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 发送地址信息
     *
     * @param latitude        纬度
     * @param longitude       经度
     * @param locationAddress 位置信息
     * @param adapter         发送状态回调
     */
    public void sendLocation(double latitude, double longitude, String locationAddress, LPEMMessageSendListener adapter) {
        try {
            LocationMsgParam locationMsgParam = new LocationMsgParam();
            locationMsgParam.setLatitude(latitude);
            locationMsgParam.setLongitude(longitude);
            locationMsgParam.setLocationAddress(locationAddress);
            commonParamSettings(locationMsgParam);
            EMMessage message = EMMessage.createLocationMessage(locationMsgParam);
            message.setSendListener(adapter);
            //发送地址信息
            sendMsg(message, Constant.ExtType.COMMON_TEXT_MSG, false);
        } catch (EMMessageException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取常用语对象
     * @return 返回emMessage
     */
    public final EMMessage getCommonWordModel(String content) {
        //文本参数
        try {
            TextMsgParam textMsgParam = new TextMsgParam();
            textMsgParam.setText(content);
            commonParamSettings(textMsgParam);
            EMMessage message = EMMessage.createTextMessage(textMsgParam);
            JSONObject ext = new JSONObject();
            message.setPayLoadExt(ext);
            // Tagged COMMON_WORD (999) and returned unsent. If it is later passed to sendMessage,
            // sendMsg replaces this ext with a new one carrying the given extType.
            ext.put(Constant.EXT_TYPE, Constant.ExtType.COMMON_WORD);
            return message;
        } catch (EMMessageException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 发送创建好的字符消息
     *
     * @param message
     */
    public void sendMessage(EMMessage message, int extType, boolean oneWay) {
        // Entry point for messages built elsewhere; it has the same guard and ext rewrite as the
        // built-in send methods.
        sendMsg(message, extType, oneWay);
    }

    /**
     * 发送消息外性业务接口
     */
    private void sendMsg(EMMessage message, int extType, boolean oneWay) {
        //正在发送不允许在发
        if (message.getMsgStatus() == EMMessage.Status.PROGRESS) {
            // A message already in PROGRESS is skipped silently, so tapping send twice does not
            // send it twice.
            return;
        }
        //设置ext
        JSONObject ext = new JSONObject();
        // A fresh ext replaces any payload ext already on the message, so earlier fields such as
        // the COMMON_WORD tag are dropped.
        message.setPayLoadExt(ext);
        try {
            ext.put(Constant.EXT_TYPE, extType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //设置bs体
        JSONObject extBody = new JSONObject();

        try {
            // The listener may write fields into extBody, or change the message, before the body
            // is attached. Any exception it throws is caught below, and the message is then not
            // sent.
            if (mListener != null) {
                //外部参数的定义回调
                mListener.settingExtBody(extType, extBody, message);
            }
            // Attached after the listener runs, so the body carries whatever the listener added;
            // with no listener it is an empty object.
            ext.put(Constant.EXT_BODY, extBody);
            sendMessageInternal(oneWay, message);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 发送错误信息回调
     *
     * @param errorMessage
     */
    public final void sendErrorMsg(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            // Both null and empty text fall back to a default failure notice.
            errorMessage = "消息发送失败，请稍后再试";
        }

        TextMsgParam textMsgParam = new TextMsgParam();
        textMsgParam.setSendType(EMMessage.SendType.LOCAL);
        textMsgParam.setText(errorMessage);
        MessageOperateUtil.fillVisibleMode(textMsgParam, Constant.MsgVisibleMode.ONLY_SELF_CAN_SEE);
        commonParamSettings(textMsgParam);
        try {
            EMMessage message = EMMessage.createTextMessage(textMsgParam);
            SystemMsgBizDataBean bizDataBean = new SystemMsgBizDataBean();
            // Wrapped as a SYSTEM_MSG (200) of biz type "1" with an empty biz data bean, then sent
            // straight to the manager. This skips the PROGRESS guard and the Listener.
            MessageCreateExt.wrapSystemMessage(message, Constant.ExtType.SYSTEM_MSG, Constant.BizType.SystemMsg
                    .TYPE_ONE, bizDataBean, null);
            //发送消息
            MsgSenderManager.getInstance().sendMsg(message);
        } catch (EMMessageException | IMWrapperException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送本地消息
     *
     * @param content 文本消息
     * @param extType 扩维字段
     * @param extBody 扩维数据包
     */
    public final void sendLocal(String content, int extType, JsonObject extBody) {
        try {
            TextMsgParam textMsgParam = new TextMsgParam();
            textMsgParam.setSendType(EMMessage.SendType.LOCAL);
            textMsgParam.setText(content);
            commonParamSettings(textMsgParam);
            MessageOperateUtil.fillVisibleMode(textMsgParam, Constant.MsgVisibleMode.ONLY_SELF_CAN_SEE);
            // The overload adds the ext; a creation failure is only printed.
            sendLocal(EMMessage.createTextMessage(textMsgParam), extType, extBody);
        } catch (EMMessageException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送本地消息
     *
     * @param message 文本消息
     * @param extType 扩维字段
     * @param extBody 扩维数据包
     */
    public final void sendLocal(EMMessage message, int extType, JsonObject extBody) {

        //正在发送不允许在发
        if (message.getMsgStatus() == EMMessage.Status.PROGRESS) {
            // Same duplicate-send guard as sendMsg.
            return;
        }
        try {
            JSONObject ext;
            ext = new JSONObject();
            // Writes ext onto the message and sends it locally. extBody is stored under EXT_BODY
            // as an org.json object, so it serializes as a nested object.
            message.setPayLoadExt(ext);
            ext.put(Constant.EXT_TYPE, extType);
            // With a null extBody the EXT_BODY key stays absent, because org.json's put with a
            // null value removes the key. The Gson body is copied by reparsing its toString, so a
            // parse failure lands in the JSONException catch.
            ext.put(Constant.EXT_BODY, extBody == null ? null : new JSONObject(extBody.toString()));
            sendMessageInternal(false, message);
        } catch (JSONException | IMWrapperException e) {
            e.printStackTrace();
        }
    }

    /**
     * 重新发送消息
     *
     * @param message
     */
    public final void resend(EMMessage message) {
        try {
            // Sends the message as it is, with no PROGRESS guard and no ext rewrite, so it keeps
            // the ext from its first send.
            sendMessageInternal(false, message);
        } catch (IMWrapperException e) {
            e.printStackTrace();
        }

    }

    private void sendMessageInternal(boolean oneWay, EMMessage message) throws IMWrapperException {
        // All send paths in this class end here, so every error surfaces as an IMWrapperException.
        MsgSenderManager.getInstance().sendMsg(message);
    }


    /**
     * Called once per sendMsg with the ext type and an empty body to fill; it is not called by
     * sendLocal, sendErrorMsg or resend.
     */
    public interface Listener {

        /**
         * 绑定消息
         *
         * @param message
         */
        void settingExtBody(int extType, JSONObject extBody, EMMessage message);
    }

}
