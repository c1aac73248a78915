/*
 * Parameters for an image message whose image is already at a url, carrying the url, its Size and
 * a resource type next to the common fields of MsgParam. The Builder fills a fresh instance,
 * common fields first through setParam and then these three. createEMMessage sends it to
 * EMMessage.createImageFromUrlMessage.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.Size;

public class ImageMsgFromUrlParam extends MsgParam {

    private String url;
    private Size size;
    private String resType;

    public ImageMsgFromUrlParam() {
        super();
    }

    public String getResType() {
        return resType;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    /**
     * Any EMMessageException thrown by the factory passes straight to the caller.
     */
    @Override
    public EMMessage createEMMessage() throws EMMessageException {
        return EMMessage.createImageFromUrlMessage(this);
    }

    public static class Builder extends InnerBuilder<Builder, ImageMsgFromUrlParam> {

        private String url;
        private Size size;
        private String resType;

        public Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setResType(String resType) {
            this.resType = resType;
            return this;
        }


        public Builder setSize(Size size) {
            this.size = size;
            return this;
        }

        @Override
        public ImageMsgFromUrlParam build() {

            // A new instance is made on each call, so one builder can produce several params, and
            // later setter calls do not change params already built.
            ImageMsgFromUrlParam param = new ImageMsgFromUrlParam();
            super.setParam(param);

            param.url = this.url;
            param.size = this.size;
            param.resType = this.resType;

            return param;
        }
    }
}
