/*
 * Singleton holding voice message state: a fixed media type of 2 and the id of the message being
 * played. The id is read and written under the instance lock. It stays 0 until setPlayMsgId is
 * first called.
 */
package com.calrero.recruit.util.imwapper.bean.uiconfig;

/**
 * voice config.
 */

public class VoiceMessageConfig {
    private VoiceMessageConfig() {
    }

    private static VoiceMessageConfig voiceMessageConfig = new VoiceMessageConfig();

    public static synchronized VoiceMessageConfig getInstance() {
        if (voiceMessageConfig == null) {
            voiceMessageConfig = new VoiceMessageConfig();
        }
        return voiceMessageConfig;
    }

    private int mediaType = 2;
    long playMsgId ;

    public int getMediaType() {
        return mediaType;
    }

    public synchronized long getPlayMsgId() {
        return playMsgId;
    }

    public synchronized void setPlayMsgId(long playMsgId) {
        this.playMsgId = playMsgId;
    }
}
