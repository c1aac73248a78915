/*
 * Base for the concrete chat cells: the constructor keeps the EMMessage, runs analyze on it and
 * registers the cell as the message's change listener. Each later change re-runs analyze and then
 * notifies mCallback. analyze adds the message time and id and, for sent messages only, a send
 * state. Two cells are equal when they have the same class and the same message id.
 */
package com.calrero.recruit.util.imwapper.bean.cell_model.base_model;

import com.calrero.recruit.util.imwapper.ui.model.lpemchatlist.ImageModel;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.Objects;

public class LPIMUIChatMessageItemModel extends LPIMUIChatBaseItemModel implements
        LPEMMessageChangeListener
{

    /**
     * 侧边栏
     */
    public boolean isBanner;


    /**
     * 底层model
     */
    public EMMessage orignal;


    /**
     * 图片model
     */
    public ImageModel imageModel;

    /**
     * 当前message id
     */
    public long messageId;

    /**
     * 时间字符串
     */
    public String timeStr;
    /**
     * Same value that the base class returns from time(); both come from getMsgTime.
     */
    public long timeStamp;


    public LPIMUIChatMessageSendState sendState;

    /**
     * 初始化基本字段
     */
    public LPIMUIChatMessageItemModel(EMMessage original)
    {
        // orignal must be set before analyze, because onMessageChange re-analyzes from this field.
        // Since analyze is called here, subclass overrides run before the subclass's own field
        // initializers.
        this.orignal = original;
        analyze(this.orignal);
        original.setChangeListener(this);
    }


    @Override
    public void analyze(EMMessage original)
    {
        super.analyze(original);
        this.timeStamp = original.getMsgTime();
        messageId = original.getMsgId();

        if (isSender)
        {
            // The send state is created once and reused on later analyses; this method creates it
            // only for sent messages, so received ones keep a null sendState.
            if (sendState == null)
            {
                sendState = new LPIMUIChatMessageSendState();
            }
            sendState.analyze(original);
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        LPIMUIChatMessageItemModel t = (LPIMUIChatMessageItemModel) o;
        // Equal ids mean equal cells, for example two cells of the same class built for message
        // 42.
        return messageId != t.messageId
                ? false : true;
    }

    @Override
    public int hashCode()
    {
        // Hashes only messageId, so it matches equals.
        return Objects.hash(messageId);
    }


    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    // 接口回调
    public Callback mCallback;

    /**
     * The default messageChanged does nothing, so subclasses override it. mCallback is declared
     * raw, so the cell is passed without a type check.
     */
    public static class Callback<T extends LPIMUIChatMessageItemModel>
    {
        public void messageChanged(T model)
        {

        }
    }

    @Override
    public void onMessageChange()
    {
        // All derived fields are refreshed from the same message object before the callback runs,
        // so the callback sees updated values.
        analyze(this.orignal);
        if (this.mCallback != null)
        {
            this.mCallback.messageChanged(this);
        }
    }
}
