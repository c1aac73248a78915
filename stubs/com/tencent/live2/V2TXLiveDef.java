// Stand-in for LiteAV's V2 definitions (com.tencent.live2): fill mode, rotation, statistics, frame.
package com.tencent.live2;

/**
 * Only two render enums and two small data classes; LiteAV's definitions declare many more types.
 */
public class V2TXLiveDef {

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill, V2TXLiveFillModeFit
    }

    public enum V2TXLiveRotation {
        V2TXLiveRotation0, V2TXLiveRotation90, V2TXLiveRotation180, V2TXLiveRotation270
    }

    public static class V2TXLivePlayerStatistics {
        public int appCpu;
        public int systemCpu;
        public int width;
        public int height;
        public int fps;
        public int videoBitrate;
        public int audioBitrate;
    }

    public static class V2TXLiveVideoFrame {
        public int width;
        public int height;
    }
}
