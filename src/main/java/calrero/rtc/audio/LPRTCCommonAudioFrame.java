/*
 * Holds one block of raw audio bytes with its channel count, sample rate, timestamp and user id,
 * all in public mutable fields.
 */
package calrero.rtc.audio;

public class LPRTCCommonAudioFrame {

    public byte[] data;
    public int channels;
    public long timestamp;
    public int sampleRate;
    public String userId;

    public LPRTCCommonAudioFrame(byte[] data, int channels, long timestamp, int sampleRate, String userId) {
        // The array reference is stored as given, so later writes to the caller's array show up in
        // this frame.
        this.data = data;
        this.channels = channels;
        this.timestamp = timestamp;
        this.sampleRate = sampleRate;
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "LPRTCCommonAudioFrame{" +
                " channels=" + channels +
                ", timestamp=" + timestamp +
                ", sampleRate=" + sampleRate +
                ", userId=" + userId +
                '}';
    }
}
