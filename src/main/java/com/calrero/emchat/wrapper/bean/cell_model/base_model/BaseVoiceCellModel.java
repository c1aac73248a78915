/*
 * Cell model for a voice message that records the clip length and, when the file exists locally,
 * its path.
 */
package com.calrero.emchat.wrapper.bean.cell_model.base_model;

import com.calrero.emchat.wrapper.util.Utils;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;

public class BaseVoiceCellModel extends LPIMUIChatMessageItemModel {
    public int duration;
    public String path;
    public boolean isPlaying;

    public BaseVoiceCellModel(EMMessage orignal) {
        super(orignal);
    }

    @Override
    public void analyze(EMMessage orignal) {
        super.analyze(orignal);
        // The body must be a VoiceMsgBody or null, as the cast is unchecked; path stays unchanged
        // when the local file is absent.
        VoiceMsgBody voiceMsgBody = (VoiceMsgBody) orignal.getMsgBody();
        if (voiceMsgBody != null) {
            this.duration = (int) voiceMsgBody.getLength();
            if (Utils.isFileExist(voiceMsgBody.getLocpath())) {
                this.path = voiceMsgBody.getLocpath();
            }
        }
    }
}
