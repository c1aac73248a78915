/*
 * Public holder for local encoded frame size, sent bitrate, frame rate and stream type.
 */
package calrero.rtc.param;

public class LPRTCCommonLocalVideoStats {

    public int encodedFrameHeight;
    public int encodedFrameWidth;
    public int sentBitrate;
    public int sentFrameRate;
    public int streamType;
}
