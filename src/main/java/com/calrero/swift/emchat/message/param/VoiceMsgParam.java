/*
 * Parameters for a voice message: the recorded File and its duration, on top of the common fields
 * of MsgParam. The Builder copies the common fields through setParam and then the file and
 * duration. createEMMessage passes the result to EMMessage.createVoiceMessage. The duration is 0
 * if never set.
 */
package com.calrero.swift.emchat.message.param;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.EMMessage;

import java.io.File;

public class VoiceMsgParam extends MsgParam {

    private File voiceFile;
    private long duration;

    public VoiceMsgParam() {
        super();
    }

    public File getVoiceFile() {
        return voiceFile;
    }

    public void setVoiceFile(File voiceFile) {
        this.voiceFile = voiceFile;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public EMMessage createEMMessage() throws EMMessageException {
        return EMMessage.createVoiceMessage(this);
    }


    public static class Builder extends InnerBuilder<Builder, VoiceMsgParam> {
        private File voiceFile;
        private long duration;

        public Builder() {
        }

        public Builder setVoiceFile(File voiceFile) {
            this.voiceFile = voiceFile;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        @Override
        public VoiceMsgParam build() {

            VoiceMsgParam param = new VoiceMsgParam();
            super.setParam(param);

            // The File reference is shared, not copied, and nothing here checks that the file
            // exists.
            param.voiceFile = this.voiceFile;
            param.duration = this.duration;

            return param;
        }
    }
}
