/*
 * Parameters for a file message: a file path plus the common fields of MsgParam. The Builder
 * copies the common fields first through setParam and then the path, and createEMMessage passes
 * the result to EMMessage.createFileMessage.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.EMMessage;

public class FileMsgParam extends MsgParam {

    private String filePath;

    public FileMsgParam() {
        super();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public EMMessage createEMMessage() throws EMMessageException {
        return EMMessage.createFileMessage(this);
    }

    public static class Builder extends InnerBuilder<Builder, FileMsgParam> {
        private String filePath;

        public Builder() {
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        @Override
        public FileMsgParam build() {

            FileMsgParam param = new FileMsgParam();
            super.setParam(param);

            // The path is copied as given; nothing here checks that it is set or that the file
            // exists.
            param.filePath = this.filePath;

            return param;
        }
    }
}
