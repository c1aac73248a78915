package com.calrero.im.bean.bizData;

/**
 * 引用消息: the quoted message's id, type and text, and the IM id it belongs to. Stored as
 * bizData.quote of the message that quotes it, and in the conversation draft.
 */
public class MsgQuoteBizDataBean {
    private long msgId;
    private String msgType;
    private String msgContent;
    private String imId;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
}
