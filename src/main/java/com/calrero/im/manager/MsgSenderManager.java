/*
 * Sends messages through LPChat after making sure each one carries an extension payload. A message
 * with no extension type gets a default payload serialized with Gson, and the listener overload
 * attaches the send listener first. Null messages are dropped silently.
 */
package com.calrero.im.manager;

import com.google.gson.Gson;
import com.calrero.base.manager.BaseManager;
import com.calrero.im.bean.PayLoadBean;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.wrapper.MsgSenderListener;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.EMMessage;

import org.json.JSONException;

/**
 * 消息发送管理类<br>
 */

public class MsgSenderManager extends BaseManager {

    private static MsgSenderManager instance;
    private static Gson mGson;

    /**
     * Creation is lazy and synchronized. mGson is created together with the instance, so
     * compatMessage depends on getInstance having run first.
     */
    public static synchronized MsgSenderManager getInstance(){
        if(null == instance){
            instance = new MsgSenderManager();
            mGson = new Gson();
        }
        return instance;
    }

    private MsgSenderManager(){

    }

    public void sendMessage(final EMMessage message) {
        if (null == message) {
            return;
        }
        compatMessage(message);
        LPChat.getInstance().sendMessage(message);
    }

    public void sendMessage(final EMMessage message, final MsgSenderListener listener) {
        if (null == message) {
            return;
        }
        //兼容处理:即如果外部没有指定message的扩展类型则赋默认值
        compatMessage(message);
        message.setSendListener(listener);
        LPChat.getInstance().sendMessage(message);
    }

    //兼容处理 消息没有扩展类型时添加默认扩展
    private void compatMessage(EMMessage message){
        // Any type above zero counts as already set. Zero or below is replaced by the default
        // payload, with type 1 and a null body.
        if (IMUtils.getExtType(message) > 0) {//外部已设置扩展类型
            return;
        }
        try {
            PayLoadBean bean = defaultPayLoadBean();
            message.setPayLoadExt(mGson.toJson(bean));
        } catch (JSONException e) {
            // A failed payload write is only logged, and the message is still sent afterwards.
            e.printStackTrace();
        }
    }


    //默认的消息扩展
    private PayLoadBean defaultPayLoadBean(){
        PayLoadBean payLoadBean = new PayLoadBean();
        payLoadBean.setExtType(1);
        payLoadBean.setExtBody(null);
        return payLoadBean;
    }

}
