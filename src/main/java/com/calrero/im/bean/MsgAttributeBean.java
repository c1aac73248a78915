/*
 * Groups a message's business type, send/receive type, single-or-group chat type and push flag.
 * Only the push flag can be written here, and setPush returns this so that calls can be chained.
 */
package com.calrero.im.bean;

import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;

public class MsgAttributeBean {
    /**
     * 业务类型
     */
    private EMMessage.BussType bussType;
    /**
     * 消息发送接收类型
     */
    private EMMessage.SendType sendType;
    /**
     * 消息是单聊还是群聊类型
     */
    private ChatType chatType;
    /**
     * 是否是push消息
     */
    private boolean isPush;

    public EMMessage.BussType getBussType() {
        return bussType;
    }

    public EMMessage.SendType getSendType() {
        return sendType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public boolean isPush() {
        return isPush;
    }

    /**
     * Returns the same instance. For example, new MsgAttributeBean().setPush(true) yields a bean
     * whose isPush is true.
     */
    public MsgAttributeBean setPush(boolean push) {
        isPush = push;
        return this;
    }


}
