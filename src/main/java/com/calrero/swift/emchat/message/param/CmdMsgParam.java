/*
 * Parameters for a command message: a type string and a body string on top of the common fields of
 * MsgParam. Its Builder collects the values. build copies the common fields through setParam
 * before its own two. createEMMessage hands the result to EMMessage.createCMDMessage.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.EMMessage;

public class CmdMsgParam extends MsgParam {

    private String msgBody;
    private String type;

    public CmdMsgParam() {
        super();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    @Override
    public EMMessage createEMMessage() throws EMMessageException {
        return EMMessage.createCMDMessage(this);
    }


    /**
     * Passing Builder as the first type argument keeps the chained common setters returning this
     * class, so setType can follow setToImId in one chain.
     */
    public static class Builder extends InnerBuilder<Builder, CmdMsgParam> {
        private String type;
        private String msgBody;

        public Builder() {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setMsgBody(String msgBody) {
            this.msgBody = msgBody;
            return this;
        }

        @Override
        public CmdMsgParam build() {

            CmdMsgParam param = new CmdMsgParam();
            super.setParam(param);

            param.type = this.type;
            param.msgBody = this.msgBody;

            return param;
        }
    }
}
