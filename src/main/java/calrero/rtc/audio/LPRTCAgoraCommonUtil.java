/*
 * Converts an Agora audio frame into LPRTCCommonAudioFrame by copying its remaining sample bytes
 * into a new array.
 */
package calrero.rtc.audio;

import android.util.Log;

import io.agora.rtc.AudioFrame;

import java.nio.ByteBuffer;

public class LPRTCAgoraCommonUtil {

    public static LPRTCCommonAudioFrame transformAgoraAudioRawData(AudioFrame audioFrame, final String userId) {
        ByteBuffer byteBuffer = audioFrame.samples;
        Log.e("onRecordFrame","onRecordFramebyteBuffer.remaining()"+byteBuffer.remaining());
        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytes);
        // flip sets the limit to the end of what was read and position to 0, then put writes the
        // copied bytes back over that range.
        byteBuffer.flip();
        byteBuffer.put(bytes, 0, byteBuffer.remaining());
        // The timestamp is always 0; only channels and sample rate come from the frame.
        return new LPRTCCommonAudioFrame(bytes, audioFrame.channels, 0, audioFrame.samplesPerSec,
                userId);
    }
}
