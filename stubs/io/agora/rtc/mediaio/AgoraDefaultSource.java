// Stand-in for the Agora RTC SDK's default camera source (io.agora.rtc.mediaio.AgoraDefaultSource):
// marks that the engine's own camera capture is used.
package io.agora.rtc.mediaio;

public class AgoraDefaultSource {
}
