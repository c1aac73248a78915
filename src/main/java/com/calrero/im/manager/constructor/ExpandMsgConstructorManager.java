/*
 * Builds the JSON payload extension for outgoing messages that carry business data. Each call
 * wraps the given biz data bean and an optional key/value map in an ExtBodyBean with biz type "1",
 * puts that in a PayLoadBean with an ext type, serializes it with the shared Gson, and stores the
 * string on the message it was passed. The single instance is created eagerly and holds the one
 * Gson that every call uses.
 */
package com.calrero.im.manager.constructor;

import com.google.gson.Gson;
import com.calrero.im.bean.ExtBodyBean;
import com.calrero.im.bean.PayLoadBean;
import com.calrero.im.bean.bizData.EmotionMsgBizDataBean;
import com.calrero.im.bean.bizData.SystemMsgBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.Map;

import org.json.JSONException;

/**
 * 辅助构造带扩展数据的消息
 */
public class ExpandMsgConstructorManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ExpandMsgConstructorManager instance = new ExpandMsgConstructorManager();

    public static ExpandMsgConstructorManager getInstance() {
        return instance;
    }

    private Gson gson;

    private ExpandMsgConstructorManager() {
        gson = new Gson();
    }

    public EMMessage createSystemMsg(EMMessage message) {
        return createSystemMsg(message, null);
    }

    public EMMessage createSystemMsg(EMMessage message, SystemMsgBizDataBean systemMsgBizDataBean) {
        return createSystemMsg(message, systemMsgBizDataBean, null);
    }

    /**
     * Marks the payload with ext type 200. Returns the message it was given, now carrying the
     * payload. If a JSONException is thrown it returns null instead, and the message may be left
     * without the new payload.
     */
    public EMMessage createSystemMsg(EMMessage message, SystemMsgBizDataBean systemMsgBizDataBean,
                                     Map<String, String> bsData) {
        PayLoadBean payLoad = new PayLoadBean();
        ExtBodyBean<SystemMsgBizDataBean> extBody = new ExtBodyBean<>();
        extBody.setBizType("1");
        extBody.setBizData(systemMsgBizDataBean);
        extBody.setBsData(bsData);
        payLoad.setExtType(200);
        payLoad.setExtBody(extBody);
        try {
            // gson is always set in the constructor, so the instanceof check holds and
            // serialization always goes through NBSGsonInstrumentation.toJson.
            String json = !(gson instanceof Gson) ? gson.toJson(payLoad) : NBSGsonInstrumentation
                    .toJson((Gson) gson, payLoad);
            message.setPayLoadExt(json);
            return message;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public EMMessage createEmotionMsg(EMMessage message, EmotionMsgBizDataBean emotionMsgBizDataBean) {
        return createEmotionMsg(message, emotionMsgBizDataBean, null);
    }

    /**
     * Marks the payload with ext type 1. Unlike createSystemMsg, any exception is only printed and
     * the message is still returned, possibly without a payload set.
     */
    public EMMessage createEmotionMsg(EMMessage message, EmotionMsgBizDataBean emotionMsgBizDataBean,
                                      Map<String, String> bsData) {
        try {
            PayLoadBean payLoad = new PayLoadBean();
            ExtBodyBean<EmotionMsgBizDataBean> extBody = new ExtBodyBean<>();
            extBody.setBizType("1");
            extBody.setBizData(emotionMsgBizDataBean);
            extBody.setBsData(bsData);
            payLoad.setExtType(1);
            payLoad.setExtBody(extBody);
            String json = !(gson instanceof Gson) ? gson.toJson(payLoad) : NBSGsonInstrumentation.toJson((Gson) gson,
                    payLoad);
            message.setPayLoadExt(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
}
