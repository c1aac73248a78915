// Stand-in for the Agora RTC SDK's raw audio frame (io.agora.rtc.AudioFrame): the fields the app reads.
package io.agora.rtc;

import java.nio.ByteBuffer;

public class AudioFrame {
    public ByteBuffer samples;
    public int channels;
    public int samplesPerSec;
}
