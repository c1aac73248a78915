package calrero.videochat;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 视频编码配置: the engine's encoder settings, and the downgrade model they stand for.
 */
public class LPVideoEncoderConfiguration extends VideoEncoderConfiguration {

    public VideoEncoderConfiguration getConfiguration() {
        return this;
    }

    public LPVideoDowngradeModel getDownGradeModel() {
        return new LPVideoDowngradeModel(dimensions, frameRate);
    }
}
