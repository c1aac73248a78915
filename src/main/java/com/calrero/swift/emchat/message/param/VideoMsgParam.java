/*
 * Parameters for a video message: a video path, a thumbnail image path and a duration, added to
 * the common fields of MsgParam. The Builder writes the common fields through setParam and then
 * these three. createEMMessage hands the result to EMMessage.createVideoMessage. No unit is fixed
 * for the duration here; it is passed on unchanged.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.EMMessage;

public class VideoMsgParam extends MsgParam {

    private String videoPath;
    private String thumpImgPath;
    /**
     * Stays 0 when never set, both here and in the Builder.
     */
    private long duration;

    public VideoMsgParam() {
        super();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumpImgPath() {
        return thumpImgPath;
    }

    public void setThumpImgPath(String thumpImgPath) {
        this.thumpImgPath = thumpImgPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public EMMessage createEMMessage() throws EMMessageException {
        return EMMessage.createVideoMessage(this);
    }

    public static class Builder extends InnerBuilder<Builder, VideoMsgParam> {

        private String videoPath;
        private String thumpImgPath;
        private long duration;

        public Builder() {
        }

        public Builder setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public Builder setThumpImgPath(String thumpImgPath) {
            this.thumpImgPath = thumpImgPath;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public VideoMsgParam build() {

            // Each build makes a new param, so settings changed on the builder afterwards do not
            // reach params already built.
            VideoMsgParam param = new VideoMsgParam();
            super.setParam(param);

            param.thumpImgPath = this.thumpImgPath;
            param.duration = this.duration;
            param.videoPath = this.videoPath;

            return param;
        }
    }
}
