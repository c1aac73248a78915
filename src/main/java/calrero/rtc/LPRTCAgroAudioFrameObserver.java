/*
 * Forwards raw Agora audio frames to one LPAudioFrameCallback from a single tap point chosen by
 * audioType: 0 record, 1 playback, 2 per-user playback before mixing, 3 mixed. Each frame callback
 * converts the frame through LPRTCAgoraCommonUtil only when audioType matches its tap.
 * getObservedAudioFramePosition and the three params getters report that same choice back to the
 * engine. The package-visible fields are set from outside, and audioFrameCallback is used without
 * a null check whenever a frame matches.
 */
package calrero.rtc;

import io.agora.rtc.AudioFrame;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.audio.AudioParams;

import calrero.rtc.audio.LPAudioFrameCallback;
import calrero.rtc.audio.LPRTCAgoraCommonUtil;

class LPRTCAgroAudioFrameObserver implements IAudioFrameObserver {

    /**
     * Receives every converted frame for the selected tap; it must be assigned before a matching
     * frame arrives.
     */
    LPAudioFrameCallback audioFrameCallback;
    /**
     * A value outside 0 to 3 matches no frame callback, while getObservedAudioFramePosition still
     * returns its default of 2.
     */
    int audioType;
    /**
     * Returned only by the getter whose tap matches audioType; every other getter returns null.
     */
    AudioParams audioParams;

    @Override
    public boolean onRecordFrame(AudioFrame audioFrame) {
        if (audioType == 0) {
            audioFrameCallback.onAudioRawData(LPRTCAgoraCommonUtil.transformAgoraAudioRawData(audioFrame, ""));
        }
        return true;
    }

    @Override
    public boolean onPlaybackFrame(AudioFrame audioFrame) {
        if (audioType == 1) {
            audioFrameCallback.onAudioRawData(LPRTCAgoraCommonUtil.transformAgoraAudioRawData(audioFrame, ""));
        }
        return true;
    }

    @Override
    public boolean onPlaybackFrameBeforeMixing(AudioFrame audioFrame, int i) {
        if (audioType == 2) {
            // The before-mixing frame carries the remote user's int id, which becomes the string
            // tag; the other taps pass an empty tag.
            audioFrameCallback.onAudioRawData(LPRTCAgoraCommonUtil.transformAgoraAudioRawData(audioFrame, String.valueOf(i)));
        }
        return true;
    }

    @Override
    public boolean onPlaybackFrameBeforeMixingEx(AudioFrame audioFrame, int i, String s) {
        // Not supported
        return false;
    }

    @Override
    public boolean onMixedFrame(AudioFrame audioFrame) {
        if (audioType == 3) {
            audioFrameCallback.onAudioRawData(LPRTCAgoraCommonUtil.transformAgoraAudioRawData(audioFrame, ""));
        }
        return true;
    }

    @Override
    public boolean isMultipleChannelFrameWanted() {
        // Not supported, return false
        return false;
    }

    @Override
    public int getObservedAudioFramePosition() {
        // Agora frame positions: 1 playback, 2 record, 4 mixed, 8 before mixing
        int result = 2;
        switch (audioType) {
            case 0:
                result = 2;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 8;
                break;
            case 3:
                result = 4;
                break;
        }
        return result;
    }

    @Override
    public AudioParams getRecordAudioParams() {
        if (audioType == 0) {
            return audioParams;
        }
        return null;
    }

    @Override
    public AudioParams getPlaybackAudioParams() {
        if (audioType == 1) {
            return audioParams;
        }
        return null;
    }

    @Override
    public AudioParams getMixedAudioParams() {
        if (audioType == 3) {
            return audioParams;
        }
        return null;
    }
}
