/*
 * Parameters for a text message: the text plus the common fields of MsgParam. The Builder copies
 * the common fields through setParam and then the text, and createEMMessage passes the result to
 * EMMessage.createTextMessage.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.EMMessage;

public class TextMsgParam extends MsgParam {

    private String text;

    public TextMsgParam() {
        super();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public EMMessage createEMMessage() throws EMMessageException {
        return EMMessage.createTextMessage(this);
    }

    public static class Builder extends InnerBuilder<Builder, TextMsgParam> {
        private String text;

        public Builder() {
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public TextMsgParam build() {

            TextMsgParam param = new TextMsgParam();
            super.setParam(param);

            // The text is stored as given; an empty or null string is not rejected here.
            param.text = this.text;

            return param;
        }
    }
}
