package com.calrero.im.utils;

import android.content.Context;
import android.os.Handler;

/**
 * The chat's voice recorder; it keeps the path of the last recording, which the caller sends
 * after stopping.
 */
public class VoiceRecorder extends com.calrero.swift.emchat.utils.VoiceRecorder {

    private String voiceFilePath;

    public VoiceRecorder(Handler handler, Context context) {
        super(handler);
    }

    @Override
    public String startRecording(String prefix) {
        voiceFilePath = super.startRecording(prefix);
        return voiceFilePath;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }
}
