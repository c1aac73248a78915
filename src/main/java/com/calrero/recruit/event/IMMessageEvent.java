/*
 * Couples an event code with an EMMessage. Getters and setters expose both fields, so a receiver
 * can change them after the event is posted.
 */
package com.calrero.recruit.event;

import androidx.annotation.IntDef;

import com.calrero.swift.emchat.message.EMMessage;

/**
 * 聊天详情消息
 */
public class IMMessageEvent {

    @Event
    int mEvent;

    public int getEvent() {
        return mEvent;
    }

    public void setEvent(int event) {
        mEvent = event;
    }

    public EMMessage getMessage() {
        return mMsg;
    }

    public void setMessage(EMMessage msg) {
        mMsg = msg;
    }

    EMMessage mMsg;

    public IMMessageEvent(@Event int event, EMMessage msg) {
        mEvent = event;
        mMsg = msg;
    }

    @Override
    public String toString() {
        // The message is shown through its own toString, and "null" is printed when no message was
        // given.
        return "IMMessageEvent{" +
                "mEvent=" + mEvent +
                ", mMsg=" + mMsg +
                '}';
    }

    public static final int EV_UPDATE = 1;

    /**
     * The only listed value is EV_UPDATE (1). IntDef is checked only by lint at annotated call
     * sites, so at runtime any int is accepted.
     */
    @IntDef({
            EV_UPDATE
    })
    public @interface Event{}

}
