/*
 * Translates the app's own integer codes and parameter objects into the Agora RTC SDK's encoder
 * settings, and turns SDK results back into its common result types. getVideoEncParam combines the
 * per-field mappers below into one VideoEncoderConfiguration. The other methods each map one code
 * to another, and most send any unknown value to a fixed fallback instead of failing.
 */
package calrero.rtc;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import calrero.rtc.param.LPRTCCommonSpeedTestResult;
import calrero.rtc.param.LPRTCCommonVideoParam;

class AgroUtils {
    /***获取视频编码参数**/
    public static VideoEncoderConfiguration getVideoEncParam(LPRTCCommonVideoParam videoParam) {
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        configuration.dimensions = AgroUtils.getVideoDimensions(videoParam.getVideoResolution());
        configuration.bitrate = 0;/**设置为标准码率**/
        configuration.frameRate = videoParam.getFps();
        configuration.orientationMode = AgroUtils.getOrientationMode(videoParam.getVideoResolutionMode());
        configuration.degradationPrefer = AgroUtils.getDegradationPrefer(videoParam.getDegradationPrefer());
        // The boolean overload is used here, so true gives 1 and false gives 2; 0 is never
        // produced on this path.
        configuration.mirrorMode = AgroUtils.getMirrorMode(videoParam.isEncodeMirrorMode());
        return configuration;
    }

    /***获取视频分辨率***/
    public static VideoEncoderConfiguration.VideoDimensions getVideoDimensions(int resolution) {
        // Codes 1 to 11 pick fixed sizes. Any other code, including 0, falls back to 640x360, the
        // same size as code 10.
        switch (resolution) {
            case 1:
                return VideoEncoderConfiguration.VD_120x120;
            case 2:
                return VideoEncoderConfiguration.VD_480x480;
            case 3:
                return VideoEncoderConfiguration.VD_160x120;
            case 4:
                return VideoEncoderConfiguration.VD_240x180;
            case 5:
                return VideoEncoderConfiguration.VD_320x240;
            case 6:
                return VideoEncoderConfiguration.VD_480x360;
            case 7:
                return VideoEncoderConfiguration.VD_640x480;
            case 8:
                return VideoEncoderConfiguration.VD_960x720;
            case 9:
                return VideoEncoderConfiguration.VD_320x180;
            case 10:
                return VideoEncoderConfiguration.VD_640x360;
            case 11:
                return VideoEncoderConfiguration.VD_1280x720;
            default:
                return VideoEncoderConfiguration.VD_640x360;
        }
    }

    /***获取视频方向模式***/
    public static VideoEncoderConfiguration.ORIENTATION_MODE getOrientationMode(int mode) {
        // 0 fixes landscape and 1 fixes portrait; every other value, negatives included, lets the
        // orientation adapt.
        if (mode == 0) {
            return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
        } else if (1 == mode) {
            return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
        } else {
            return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;
        }
    }

    public static VideoEncoderConfiguration.DEGRADATION_PREFERENCE getDegradationPrefer(int preferrence) {
        // Only 0 keeps the frame rate; any other value, such as 1 or -1, keeps quality.
        if (preferrence == 0) {
            return VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_FRAMERATE;
        } else {
            return VideoEncoderConfiguration.DEGRADATION_PREFERENCE.MAINTAIN_QUALITY;
        }
    }

    /****获取应用中的uid***/
    public static int getUserId(String uid) {
        try {
            // A null, empty or non-numeric id such as "u12" gives 0, as does a value beyond int
            // range such as "3000000000".
            return Integer.parseInt(uid);
        } catch (Exception e) {
            return 0;
        }
    }

    /**测速***/
    public static LPRTCCommonSpeedTestResult getTestResult(IRtcEngineEventHandler.LastmileProbeResult result, int quality) {
        LPRTCCommonSpeedTestResult convertResult = new LPRTCCommonSpeedTestResult();
        // Qualities 0 to 6 are copied as they are; any other value leaves quality at whatever the
        // new result object holds.
        if (quality == 0) {
            convertResult.quality = 0;
        } else if (1 == quality) {
            convertResult.quality = 1;
        } else if (2 == quality) {
            convertResult.quality = 2;
        } else if (3 == quality) {
            convertResult.quality = 3;
        } else if (4 == quality) {
            convertResult.quality = 4;
        } else if (5 == quality) {
            convertResult.quality = 5;
        } else if (6 == quality) {
            convertResult.quality = 6;
        }
        // Either report may be null. In that case its loss rate is left unset, while rtt is still
        // copied.
        if (result.downlinkReport != null) {
            convertResult.downLostRate = result.downlinkReport.packetLossRate;
        }
        if (result.uplinkReport != null) {
            convertResult.upLostRate = result.uplinkReport.packetLossRate;
        }
        convertResult.rtt = result.rtt;
        return convertResult;
    }

    public static int agroQualityToCommon(int quality) {
        // Values 1 to 6 pass through; 0, 7 and any other value become 0.
        if (1 == quality) {
            return 1;
        } else if (2 == quality) {
            return 2;
        } else if (3 == quality) {
            return 3;
        } else if (4 == quality) {
            return 4;
        } else if (5 == quality) {
            return 5;
        } else if (6 == quality) {
            return 6;
        } else {
            return 0;
        }
    }

    /*****获取角色***/
    public static int getClientRole(int role) {
        // Role 0 maps to 1, and every other role maps to 2.
        if (role == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /***流模式***/
    public static int getStreamType(int streamType) {
        // 0 stays 0; any nonzero type, such as 2, becomes 1.
        if (streamType == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /****镜像模式***/
    public static int getMirrorMode(int mirrorMode) {
        // 0 and 1 are kept; any other value, such as 5 or -1, becomes 2.
        if (mirrorMode == 0) {
            return 0;
        } else if (1 == mirrorMode) {
            return 1;
        } else {
            return 2;
        }
    }

    /***镜像模式***/
    public static int getMirrorMode(boolean mirror) {
        return mirror ? 1 : 2;
    }

    /****渲染填充模式**/
    public static int getFillMode(int renderMode) {
        // 0 maps to 1, and anything else maps to 2.
        if (renderMode == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /****频道模式***/
    public static int getChannelProfile(int encode) {
        // Only 1 maps to 1; every other value gives 0.
        if (1 == encode) {
            return 1;
        } else {
            return 0;
        }
    }
}
