/*
 * Chat message cell model tied to one message: construction analyses it, then registers as its
 * change listener so each change re-runs analyze and notifies the optional callback. Identity
 * rests on messageId alone.
 */
package com.calrero.emchat.wrapper.bean.cell_model.base_model;

import com.calrero.recruit.util.imwapper.ui.model.lpemchatlist.ImageModel;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.Objects;

/**
 * 聊天消息的 cell model
 **/

public class LPIMUIChatMessageItemModel extends LPIMUIChatBaseItemModel implements LPEMMessageChangeListener {

    public long timeStamp;
    public String timeStr;

    public long messageId;

    public EMMessage orignal;

    public LPIMUIChatMessageSendState sendState;

    public ImageModel imageModel;

    public boolean isBanner;

    public LPIMUIChatMessageItemModel(EMMessage em) {
        this.orignal = em;
        // analyze dispatches to the subclass override, which runs before the subclass constructor
        // body.
        analyze(em);
        em.setChangeListener(this);
    }

    @Override
    public void analyze(EMMessage orignal) {
        super.analyze(orignal);
        this.timeStamp = orignal.getMsgTime();
        this.messageId = orignal.getMsgId();
        if (this.isSender) {
            // Created only for sent messages and reused on later analyses; received messages keep
            // sendState null.
            if (this.sendState == null) {
                this.sendState = new LPIMUIChatMessageSendState();
            }
            this.sendState.analyze(orignal);
        }
    }


    public static class Callback<T extends LPIMUIChatMessageItemModel> {
        public void messageChanged(T msg) {
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match plus messageId, so an image cell and a voice cell with the
        // same id are unequal; hashCode uses the same id to stay consistent.
        if (o == null || getClass() != o.getClass()) return false;
        LPIMUIChatMessageItemModel that = (LPIMUIChatMessageItemModel) o;
        return messageId == that.messageId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(messageId);
    }

    //  消息回调
    @Override
    public void onMessageChange() {
        analyze(orignal);
        if (null != mCallback) {
            mCallback.messageChanged(this);
        }
    }

    public Callback mCallback;
}
