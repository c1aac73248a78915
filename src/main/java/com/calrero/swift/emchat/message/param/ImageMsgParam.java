/*
 * Parameters for an image message sent from a local file path, plus the common fields of MsgParam.
 * The Builder copies the common fields through setParam and then the path, and createEMMessage
 * passes the result to EMMessage.createImageMessage.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.EMMessage;

public class ImageMsgParam extends MsgParam {

    private String imagePath;

    public ImageMsgParam() {
        super();
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public EMMessage createEMMessage() throws EMMessageException {
        return EMMessage.createImageMessage(this);
    }

    public static class Builder extends InnerBuilder<Builder, ImageMsgParam> {
        private String imagePath;

        public Builder() {
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        @Override
        public ImageMsgParam build() {

            ImageMsgParam param = new ImageMsgParam();
            super.setParam(param);

            // Copied as given; a null path is not rejected here.
            param.imagePath = this.imagePath;

            return param;
        }
    }
}
