/*
 * Video encode preferences with defaults; only the resolution mode has a setter.
 */
package calrero.rtc.param;

public class LPRTCCommonVideoParam {

    /**
     * Default 10 matches no case in TXUtils.getVideoResolution, so it falls back to 108, which
     * gives bitrate 550 or 825.
     */
    private int videoResolution = 10;
    private int fps = 15;
    private boolean encodeMirrorMode;
    /**
     * 0 selects smooth-first in TXUtils.getNetworkQosParam.
     */
    private int degradationPrefer = 0;
    /**
     * Default 2 is non-zero, so TXUtils.getResolutionMode yields portrait.
     */
    private int videoResolutionMode = 2;

    public int getVideoResolution() {
        return videoResolution;
    }


    public int getFps() {
        return fps;
    }

    public boolean isEncodeMirrorMode() {
        return encodeMirrorMode;
    }

    /**
     * 视频流畅及清晰优先级
     * @return
     */
    public int getDegradationPrefer() {
        return degradationPrefer;
    }

    public int getVideoResolutionMode() {
        return videoResolutionMode;
    }

    /**
     * 设置视频横竖屏类型
     * @param videoResolutionMode
     */
    public void setVideoResolutionMode(int videoResolutionMode) {
        this.videoResolutionMode = videoResolutionMode;
    }
}
