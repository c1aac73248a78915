/*
 * Receives raw audio, one LPRTCCommonAudioFrame per callback.
 */
package calrero.rtc.audio;

public interface LPAudioFrameCallback {

    /**
     * 语音数据回调
     *
     * @param lpRTCCommonAudioFrame
     */
    void onAudioRawData(LPRTCCommonAudioFrame lpRTCCommonAudioFrame);
}
