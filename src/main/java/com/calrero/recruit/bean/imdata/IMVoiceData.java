/*
 * Voice card holding the audio path, a duration, a listened flag and a playback callback, all set
 * from outside. View type is 302 when sent and 301 when received.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.swift.emchat.message.EMMessage;

public class IMVoiceData extends IMBaseData {
    private String mPath;
    private int mDuration;
    private boolean mListened;

    /**
     * This callback is stored and returned as is; this class never calls it.
     */
    private LPIMUIVoicePlayCenter.Callback mCallback;

    public IMVoiceData(EMMessage msgData) {
        super(msgData);
    }

    @Override
    public int getIMViewType() {
        return isSender() ? 302 : 301;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public boolean isListened() {
        return mListened;
    }

    public void setListened(boolean listened) {
        this.mListened = listened;
    }

    public LPIMUIVoicePlayCenter.Callback getCallback() {
        return mCallback;
    }

    public void setCallback(LPIMUIVoicePlayCenter.Callback callback) {
        this.mCallback = callback;
    }
}
