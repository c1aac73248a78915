// Stand-in for the Agora RTC SDK's audio observer parameters (io.agora.rtc.audio.AudioParams): the app
// only hands the object back.
package io.agora.rtc.audio;

public class AudioParams {
}
