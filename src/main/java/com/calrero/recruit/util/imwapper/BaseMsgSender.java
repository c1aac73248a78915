/*
 * Defines the template for building and sending one IM message. A subclass's generateMessage
 * builds the EMMessage, and send() attaches the builder's listener. It then hands the message
 * either straight to the shared MsgSenderManager or, when a sender wrapper was set on the builder,
 * to that wrapper's sendMessage with the builder's extType and oneWay. Builder collects these
 * options through chained setters, and each concrete builder's build() creates its own sender.
 */
package com.calrero.recruit.util.imwapper;

import com.calrero.recruit.util.imwapper.core.MsgSenderManager;
import com.calrero.recruit.util.imwapper.exception.IMWrapperException;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.EMMessage;

public abstract class BaseMsgSender {

    private Builder builder;

    public BaseMsgSender(Builder builder) {
        this.builder = builder;
    }

    public abstract EMMessage generateMessage();

    public final void send() {
        EMMessage message = generateMessage();
        // A null message (EmotionSender returns null when creation fails) or a null builder makes
        // send a silent no-op, and the listener is never called.
        if (message == null || builder == null) {
            return;
        }
        // The listener is set before branching, so it applies to both send paths.
        message.setSendListener(builder.adapter);
        if (builder.sender == null) { //直接发
            try {
                MsgSenderManager.getInstance().sendMsg(message);
            } catch (IMWrapperException e) {
                // Manager failures are only printed; the caller gets no signal.
                e.printStackTrace();
            }
        } else { //调用传统发送
            // extType and oneWay are read only on this path; the direct path ignores them.
            builder.sender.sendMessage(message, builder.extType, builder.oneWay);
        }
    }

    public static abstract class Builder {

        public com.calrero.recruit.util.imwapper.core.SenderWrapper sender;

        public LPEMMessageSendListener adapter;

        /**
         * Stays 0 unless extType(...) is called.
         */
        public int extType;

        public boolean oneWay;

        public abstract <T extends BaseMsgSender> T build();

        public Builder sender(com.calrero.recruit.util.imwapper.core.SenderWrapper sender) {
            this.sender = sender;
            return this;
        }

        public Builder adapter(LPEMMessageSendListener adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder extType(int extType) {
            this.extType = extType;
            return this;
        }

        public Builder oneWay(boolean oneWay) {
            this.oneWay = oneWay;
            return this;
        }

    }
}
