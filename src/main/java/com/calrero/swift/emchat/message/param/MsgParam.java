/*
 * Base of all message parameter classes: sender and receiver ids, a push flag, business type, send
 * type and chat type. Each subclass adds its content fields and turns itself into an EMMessage
 * through createEMMessage. InnerBuilder mirrors these six fields with the same defaults: push on,
 * COMMON business type, NORMAL send type and SINGLE chat. Subclass builders call setParam on a
 * fresh instance before writing their own fields, so a built param and one made with new start
 * from identical defaults.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 信息参数基类.
 * Builder模式.
 */
public abstract class MsgParam {

    private String imId; //发送方
    private String toImId; //接收方
    private boolean isPush;
    private EMMessage.BussType bussType;
    private EMMessage.SendType sendType;
    private ChatType chatType;

    /**
     * Defaults for a param made directly; when a builder is used, setParam overwrites these four
     * and the two ids.
     */
    public MsgParam() {
        this.isPush = true;
        this.bussType = EMMessage.BussType.COMMON;
        this.sendType = EMMessage.SendType.NORMAL;
        this.chatType = ChatType.SINGLE;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getToImId() {
        return toImId;
    }

    public void setToImId(String toImId) {
        this.toImId = toImId;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public EMMessage.BussType getBussType() {
        return bussType;
    }

    public void setBussType(EMMessage.BussType bussType) {
        this.bussType = bussType;
    }

    public EMMessage.SendType getSendType() {
        return sendType;
    }

    public void setSendType(EMMessage.SendType sendType) {
        this.sendType = sendType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public abstract EMMessage createEMMessage() throws EMMessageException;

    /**
     * T is the concrete builder type; each setter casts this to T, so chained calls keep the
     * subclass type and its own setters stay reachable. E is the param type that build returns.
     */
    public abstract static class InnerBuilder<T extends InnerBuilder, E extends MsgParam> {
        private String imId; //发送方
        private String toImId; //接收方
        private boolean isPush;
        private EMMessage.BussType bussType;
        private EMMessage.SendType sendType;
        private ChatType chatType;

        /**
         * Must match the defaults in the MsgParam constructor, because setParam copies every field
         * and would otherwise replace those defaults.
         */
        protected InnerBuilder() {
            this.isPush = true;
            this.bussType = EMMessage.BussType.COMMON;
            this.sendType = EMMessage.SendType.NORMAL;
            this.chatType = ChatType.SINGLE;
        }

        public T setImId(String imId) {
            this.imId = imId;
            return (T) this;
        }

        public T setToImId(String toImId) {
            this.toImId = toImId;
            return (T) this;
        }

        public T setPush(boolean push) {
            isPush = push;
            return (T) this;
        }

        public T setBussType(EMMessage.BussType bussType) {
            this.bussType = bussType;
            return (T) this;
        }

        public T setSendType(EMMessage.SendType sendType) {
            this.sendType = sendType;
            return (T) this;
        }

        public T setChatType(ChatType chatType) {
            this.chatType = chatType;
            return (T) this;
        }

        /**
         * Writes the private fields of the param directly, which a nested class may do; call it on
         * the new instance before setting subclass fields. Null values, such as unset ids, are
         * copied as they are.
         */
        protected void setParam(MsgParam param) {
            param.imId = this.imId;
            param.toImId = this.toImId;
            param.isPush = this.isPush;
            param.bussType = this.bussType;
            param.sendType = this.sendType;
            param.chatType = this.chatType;
        }


        public abstract E build();
    }
}
