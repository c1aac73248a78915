/*
 * Public entry point for building ordinary text, image, voice and location messages. Each create
 * method fills the matching IMBuilder builder and passes the built MsgParam through wrapperParam
 * to copy optional send attributes. The param then creates the EMMessage, and the JSON of a
 * default payload with ext type 1 and no body is attached to it. The two-argument overloads pass
 * null attributes, which leaves the builder's settings untouched. Any exception along the way is
 * printed and the method returns null, so callers must check the result.
 */
package com.calrero.im.manager.constructor;

import com.google.gson.Gson;
import com.calrero.im.bean.MsgAttributeBean;
import com.calrero.im.bean.PayLoadBean;
import com.calrero.im.utils.IMBuilder;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.param.ImageMsgParam;
import com.calrero.swift.emchat.message.param.LocationMsgParam;
import com.calrero.swift.emchat.message.param.MsgParam;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.emchat.message.param.VoiceMsgParam;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.File;

/**
 * 该管理器是对外提供统一的API对外使用，即调用IMBuilder来实现具体的发往EMSDK的消息
 */
public class MsgConstructorManager {

    /**
     * Eagerly built singleton; it owns the only Gson these methods use.
     */
    private static MsgConstructorManager instance = new MsgConstructorManager();

    public static MsgConstructorManager getInstance() {
        return instance;
    }

    private Gson gson;

    private MsgConstructorManager() {
        gson = new Gson();
    }

    /**
     * 创建常规普通文本消息
     *
     * @param content 文本内容
     * @param toImId  toImId 接收者的IMID
     * @return 封装好的EMMessage
     */
    public EMMessage createCommonTextMessage(CharSequence content, String toImId) {
        return createCommonTextMessage(content, toImId, null);
    }

    /**
     * A null content becomes an empty string rather than failing. Example: content null, toImId
     * "u1" and no attributes give a text message to "u1" with empty text and the default payload.
     */
    public EMMessage createCommonTextMessage(CharSequence content, String toImId, MsgAttributeBean msgAttributeBean) {
        try {
            TextMsgParam.Builder bulder = IMBuilder.createTextMsg();
            bulder.setText(content == null ? "" : content.toString())
                    .setToImId(toImId);
            MsgParam textMsgParam = wrapperParam(bulder.build(), msgAttributeBean);
            EMMessage msg = textMsgParam.createEMMessage();
            PayLoadBean payLoadBean = defaultPayLoadBean();
            // gson is never null after the constructor, so this always calls
            // NBSGsonInstrumentation.toJson. With Gson's default settings the null ext body is
            // left out of the JSON.
            String json = !(gson instanceof Gson) ? gson.toJson(payLoadBean) : NBSGsonInstrumentation.toJson(gson,
                    payLoadBean);
            msg.setPayLoadExt(json);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建常规普通图片消息
     *
     * @param imagePath 文件本地路径
     * @param toImId    接收者的IMID
     * @return 封装好的EMMessage
     */
    public EMMessage createImageMessage(String imagePath, String toImId) {
        return createImageMessage(imagePath, toImId, null);
    }

    /**
     * imagePath is passed through as given. Whatever the builder or createEMMessage throws for a
     * bad path is caught below and becomes a null return.
     */
    public EMMessage createImageMessage(String imagePath, String toImId, MsgAttributeBean msgAttributeBean) {
        try {
            ImageMsgParam.Builder bulder = IMBuilder.createImageMsg();
            bulder.setImagePath(imagePath)
                    .setToImId(toImId);
            MsgParam imageMsgParam = wrapperParam(bulder.build(), msgAttributeBean);
            EMMessage msg = imageMsgParam.createEMMessage();
            PayLoadBean payLoadBean = defaultPayLoadBean();
            String json = !(gson instanceof Gson) ? gson.toJson(payLoadBean) : NBSGsonInstrumentation.toJson(gson,
                    payLoadBean);
            msg.setPayLoadExt(json);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建常规普通语音消息
     *
     * @param voiceFile 本地语音文件
     * @param duration  音频时长
     * @param toImId    接收者的IMID
     * @return 封装好的EMMessage
     */
    public EMMessage createVoiceMessage(File voiceFile, long duration, String toImId) {
        return createVoiceMessage(voiceFile, duration, toImId, null);
    }

    /**
     * voiceFile and duration go to the builder unchanged; this method does not check that the file
     * exists or that the duration is positive.
     */
    public EMMessage createVoiceMessage(File voiceFile, long duration, String toImId, MsgAttributeBean
            msgAttributeBean) {
        try {
            VoiceMsgParam.Builder bulder = IMBuilder.createVoiceMsg();
            bulder.setVoiceFile(voiceFile)
                    .setDuration(duration)
                    .setToImId(toImId);
            MsgParam voiceMsgParam = wrapperParam(bulder.build(), msgAttributeBean);
            EMMessage msg = voiceMsgParam.createEMMessage();
            PayLoadBean payLoadBean = defaultPayLoadBean();
            String json = !(gson instanceof Gson) ? gson.toJson(payLoadBean) : NBSGsonInstrumentation.toJson(gson,
                    payLoadBean);
            msg.setPayLoadExt(json);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建常规普通地址消息
     *
     * @param latitude        纬度
     * @param longitude       经度
     * @param locationAddress 经纬度对应的地址信息
     * @param toImId          接收者的IMID
     * @return 封装好的EMMessage
     */
    public EMMessage createLocationMessage(double latitude, double longitude, String locationAddress, String toImId) {
        return createLocationMessage(latitude, longitude, locationAddress, toImId, null);
    }

    /**
     * Coordinates are not range-checked here; latitude, longitude and address go straight into the
     * builder.
     */
    public EMMessage createLocationMessage(double latitude, double longitude, String locationAddress, String toImId,
                                        MsgAttributeBean msgAttributeBean) {
        try {
            LocationMsgParam.Builder bulder = IMBuilder.createLocationMsg();
            bulder.setLatitude(latitude)
                    .setLongitude(longitude)
                    .setLocationAddress(locationAddress)
                    .setToImId(toImId);
            MsgParam locationMsgParam = wrapperParam(bulder.build(), msgAttributeBean);
            EMMessage msg = locationMsgParam.createEMMessage();
            PayLoadBean payLoadBean = defaultPayLoadBean();
            String json = !(gson instanceof Gson) ? gson.toJson(payLoadBean) : NBSGsonInstrumentation.toJson(gson,
                    payLoadBean);
            msg.setPayLoadExt(json);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据附加属性参数对MsgParam做封装
     *
     * @param msgParam          待封装的MsgParam
     * @param msgAttributeBean  附加属性参数bean
     * @return 附加属性封装后的MsgParam
     */
    private MsgParam wrapperParam(MsgParam msgParam, MsgAttributeBean msgAttributeBean) {
        if (msgParam == null)
            return null;

        if (msgAttributeBean != null) {
            msgParam.setPush(msgAttributeBean.isPush());
            if (msgAttributeBean.getBussType() != null) {
                msgParam.setBussType(msgAttributeBean.getBussType());
            }
            if (msgAttributeBean.getSendType() != null) {
                msgParam.setSendType(msgAttributeBean.getSendType());
            }
            if (msgAttributeBean.getChatType() != null) {
                msgParam.setChatType(msgAttributeBean.getChatType());
            }
        }
        return msgParam;
    }

    /**
     * 暂时默认统一的消息格式
     *
     * @return 默认的扩展信息
     */
    private PayLoadBean defaultPayLoadBean() {
        PayLoadBean payLoadBean = new PayLoadBean();
        payLoadBean.setExtType(1);
        payLoadBean.setExtBody(null);
        return payLoadBean;
    }

}
