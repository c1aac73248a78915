/*
 * Translates this module's integer codes and parameter objects into TRTC SDK values, and turns
 * TRTC quality results into a 0 to 6 scale. getVideoEncParam chains getVideoResolution,
 * getVideoBitrate and getResolutionMode. The bitrate is looked up from the already mapped
 * resolution code, not from the caller's code, and getTRTCParam relies on getClientRole in the
 * same way. Every method is static and keeps no state between calls. Unknown codes are not
 * rejected; each mapping sends values it does not list to a fallback.
 */
package calrero.rtc;

import com.tencent.trtc.TRTCCloudDef;

import calrero.rtc.param.LPRTCCommonSpeedTestResult;
import calrero.rtc.param.LPRTCCommonVideoParam;
import calrero.rtc.param.LPRTCTXJoinRoomParam;

class TXUtils {

    /**
     * 腾讯进房参数
     *
     * @return
     */
    public static TRTCCloudDef.TRTCParams getTRTCParam(int role,LPRTCTXJoinRoomParam txJoinRoomParam) {
        // Each field is copied directly from txJoinRoomParam, which must be non-null or the first
        // getter call throws.
        TRTCCloudDef.TRTCParams param = new TRTCCloudDef.TRTCParams();
        param.sdkAppId = txJoinRoomParam.getSdkAppId();  // 应用标识
        param.userSig = txJoinRoomParam.getUserSig();    // 用户签名
        param.roomId = txJoinRoomParam.getRoomId();      // 房间号码
        // The TRTC userId is filled from roomMemberId; no separate user id field is read.
        param.userId = txJoinRoomParam.getRoomMemberId();        // 用户名称
        param.privateMapKey = txJoinRoomParam.getPrivateMapKey();
        // getClientRole turns role 0 into anchor and every other value, including the config
        // default 1, into audience.
        param.role=getClientRole(role);  // 主播还是普通用户
        param.streamId = txJoinRoomParam.getStreamId();
        return param;
    }

    /**
     * Only 0 selects smooth-first degradation; any other value selects clear-first, and the
     * control mode is set to server in every call.
     */
    public static TRTCCloudDef.TRTCNetworkQosParam getNetworkQosParam(int degradationPrefer) {
        TRTCCloudDef.TRTCNetworkQosParam param = new TRTCCloudDef.TRTCNetworkQosParam();
        param.preference = degradationPrefer == 0 ? TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH : TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
        param.controlMode = TRTCCloudDef.TRTC_VIDEO_QOS_CONTROL_SERVER;
        return param;
    }


    /**
     * 获取视频编码相关信息
     *
     * @param videoParam
     * @param agroFps
     * @return
     */
    public static TRTCCloudDef.TRTCVideoEncParam getVideoEncParam(LPRTCCommonVideoParam videoParam, int agroFps) {
        // Only agroFps 1 selects the higher bitrate column; 0, 2 or any other value uses the lower
        // one.
        boolean isBigFps=agroFps==1? true:false;
        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        // The caller's code is remapped first, for example caller code 2 becomes 7.
        videoEncParam.videoResolution = getVideoResolution(videoParam.getVideoResolution());
        videoEncParam.enableAdjustRes = false;
        // Takes the mapped code from the line above: caller code 2 becomes 7, and
        // getVideoBitrate(7, false) gives 350, or 525 when isBigFps.
        videoEncParam.videoBitrate = getVideoBitrate(videoEncParam.videoResolution, isBigFps);
        // The frame rate is passed through unchanged and does not affect the bitrate; only agroFps
        // does.
        videoEncParam.videoFps = videoParam.getFps();
        // Mode 0 gives landscape; any other value, including the LPRTCCommonVideoParam default 2,
        // gives portrait.
        videoEncParam.videoResolutionMode = getResolutionMode(videoParam.getVideoResolutionMode());
        return videoEncParam;
    }

    /**
     * 测速转换
     * @param qualityInfo
     * @return
     */
    public static LPRTCCommonSpeedTestResult getTestResult(TRTCCloudDef.TRTCSpeedTestResult qualityInfo) {
        LPRTCCommonSpeedTestResult quality=new LPRTCCommonSpeedTestResult();
        // A quality matching none of these branches leaves quality at its int default 0, the same
        // result as UNKNOWN; the scale matches txQualityToCommon.
        if(qualityInfo.quality==TRTCCloudDef.TRTC_QUALITY_UNKNOWN){
            quality.quality =0;
        }else if(TRTCCloudDef.TRTC_QUALITY_Excellent== qualityInfo.quality){
            quality.quality =1;
        }else if(TRTCCloudDef.TRTC_QUALITY_Good== qualityInfo.quality){
            quality.quality =2;
        }else if(TRTCCloudDef.TRTC_QUALITY_Poor== qualityInfo.quality){
            quality.quality =3;
        }else if(TRTCCloudDef.TRTC_QUALITY_Bad== qualityInfo.quality){
            quality.quality =4;
        }else if(TRTCCloudDef.TRTC_QUALITY_Vbad== qualityInfo.quality){
            quality.quality =5;
        }else if(TRTCCloudDef.TRTC_QUALITY_Down== qualityInfo.quality){
            quality.quality =6;
        }
        // Loss rates and round-trip time are copied without any conversion.
        quality.downLostRate=qualityInfo.downLostRate;
        quality.upLostRate=qualityInfo.upLostRate;
        quality.rtt=qualityInfo.rtt;
        return quality;
    }

    /**
     * Only 0 maps to anchor; every other value, including negatives, maps to audience.
     */
    public static int getClientRole(int role) {
        if (role == 0) {
            return TRTCCloudDef.TRTCRoleAnchor;
        }
        return TRTCCloudDef.TRTCRoleAudience;
    }

    /**
     * Codes 0 to 2 pass through unchanged and any other value falls back to 0, unlike
     * getMirrorMode, which sends such values to 2.
     */
    public static int getGSensorMode(int localMirrorMode) {
        if (localMirrorMode == 0) {
            return 0;
        } else if (localMirrorMode == 1) {
            return 1;
        } else if (localMirrorMode == 2) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Maps caller codes 1 to 9 and 11 to the codes used by getVideoBitrate and the encoder; 10,
     * the LPRTCCommonVideoParam default, and any unlisted code stay at 108.
     */
    public static int getVideoResolution(int videoResolution) {
        int resolution = 108;
        switch (videoResolution) {
            case 1:
                resolution = 1;
                break;
            case 2:
                resolution = 7;
                break;
            case 3:
                resolution = 50;
                break;
            case 4:
                resolution = 52;
                break;
            case 5:
                resolution = 56;
                break;
            case 6:
                resolution = 60;
                break;
            case 7:
                resolution = 62;
                break;
            case 8:
                resolution = 64;
                break;
            case 9:
                resolution = 104;
                break;
            case 11:
                resolution = 112;
                break;
        }
        return resolution;
    }

    /**
     * In every case the high column is 1.5 times the low one: for example, 108 gives 550 or 825,
     * and 64 gives 1000 or 1500. An unlisted code gets the same 550 or 825 as 108.
     */
    public static int getVideoBitrate(int videoResolution, boolean isBigFps) {
        int kb = isBigFps ? 825 : 550;
        switch (videoResolution) {
            case 1:
                kb = isBigFps ? 120 : 80;
                break;
            case 3:
                kb = isBigFps ? 150 : 100;
                break;
            case 5:
                kb = isBigFps ? 300 : 200;
                break;
            case 7:
                kb = isBigFps ? 525 : 350;
                break;
            case 50:
                kb = isBigFps ? 150 : 100;
                break;
            case 52:
                kb = isBigFps ? 225 : 150;
                break;
            case 54:
                kb = isBigFps ? 300 : 200;
                break;
            case 56:
                kb = isBigFps ? 375 : 250;
                break;
            case 58:
                kb = isBigFps ? 450 : 300;
                break;
            case 60:
                kb = isBigFps ? 600 : 400;
                break;
            case 62:
                kb = isBigFps ? 900 : 600;
                break;
            case 64:
                kb = isBigFps ? 1500 : 1000;
                break;
            case 100:
                kb = isBigFps ? 150 : 100;
                break;
            case 102:
                kb = isBigFps ? 225 : 150;
                break;
            case 104:
                kb = isBigFps ? 375 : 250;
                break;
            case 106:
                kb = isBigFps ? 525 : 350;
                break;
            case 108:
                kb = isBigFps ? 825 : 550;
                break;
            case 110:
                kb = isBigFps ? 1275 : 850;
                break;
            case 112:
                kb = isBigFps ? 1800 : 1200;
                break;
        }
        return kb;
    }


    /**
     * 0 stays 0; any other fill mode becomes 1.
     */
    public static int getFillMode(int localFillMode) {
        if (localFillMode == 0) {
            return 0;
        }
        return 1;
    }


    public static int getResolutionMode(int videoResolutionMode) {
        if (videoResolutionMode == 0) {
            return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_LANDSCAPE;
        }
        return TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
    }

    /**
     * Only scene 1, the LPRTCCommonConfig default, selects live; any other value selects video
     * call.
     */
    public static int getScene(int scene) {
        if (1 == scene) {
            return TRTCCloudDef.TRTC_APP_SCENE_LIVE;
        }
        return TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
    }


    /**
     * Type 0 is the big stream; any other value, not just 1, selects the small stream.
     */
    public static int getStreamType(int type) {
        if (type == 0) {
            return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
        }
        return TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL;
    }

    /**
     * 0 and 1 pass through; every other value, including negatives, becomes 2.
     */
    public static int getMirrorMode(int mirrorMode) {
        if (mirrorMode == 0) {
            return 0;
        }else if(1==mirrorMode){
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Mode 0 returns 0, and any mode other than 0 or 2 returns 1. For mode 2, angle -1 is passed
     * back as -1, and the result is 2 only when the angle lies strictly between 70 and 110 or
     * between 250 and 290. For example, angle 90 gives 2, while 110 or 180 give 1.
     */
    public static int transformVideoOutputOrientationMode(int mode, int angle) {
        if (mode == 0) {
            return 0;
        } else if (mode == 2) {
            if (angle == -1) {
                return -1;
            }
            //处于水平横屏状态 但可能为正向横屏和反向横屏，切换到横屏
            if (angle >= 20 && angle <= 340 && ((70 < angle && angle < 110) || (250 < angle && angle < 290))) {
                return 2;
            }
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * 腾讯的网络质量转换成Common
     *
     * @param quality
     * @return
     */
    public static int txQualityToCommon(int quality) {
        // Uses the same 1 to 6 scale as getTestResult; UNKNOWN and any unmatched value both give
        // 0.
        if (TRTCCloudDef.TRTC_QUALITY_Excellent == quality) {
            return 1;
        } else if (TRTCCloudDef.TRTC_QUALITY_Good == quality) {
            return 2;
        } else if (TRTCCloudDef.TRTC_QUALITY_Poor == quality) {
            return 3;
        } else if (TRTCCloudDef.TRTC_QUALITY_Bad == quality) {
            return 4;
        } else if (TRTCCloudDef.TRTC_QUALITY_Vbad == quality) {
            return 5;
        } else if (TRTCCloudDef.TRTC_QUALITY_Down == quality) {
            return 6;
        } else {
            return 0;
        }
    }
}
