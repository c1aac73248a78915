/*
 * Carries per-room settings around an Android Context, with defaults set in the field
 * initializers. Only some values can be replaced through setters. urlConfig, clientRole, both
 * auto-receive flags and remoteFillMode have no setter, and nothing else in the class assigns
 * them, so they keep their initial values.
 */
package calrero.rtc.config;

import android.content.Context;

import com.calrero.swift.commonconfig.model.LPLiveHostModel;

import calrero.rtc.param.LPRTCCommonVideoParam;

/**
 * 房直播间配置
 */
public class LPRTCCommonConfig {
    private Context context;
    private LPLiveHostModel hostModel;
    private LPRTCCommonUrlConfig urlConfig;
    /**
     * Default 1; TXUtils.getScene maps 1 to the live scene and anything else to video call.
     */
    private int scene = 1;
    /**
     * Default 1; TXUtils.getClientRole treats every non-zero role as audience, so 0 is needed for
     * anchor.
     */
    private int clientRole = 1;
    private boolean autoReceiveVideo = true;
    private boolean autoReceiveAudio = true;
    private int localFillMode = 0;
    private int localMirrorMode = 0;
    private int remoteFillMode = 0;
    /**
     * Starts null; getVideoParam returns null until setVideoParam has been called.
     */
    private LPRTCCommonVideoParam videoParam;

    public LPRTCCommonConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public LPLiveHostModel getHost() {
        return hostModel;
    }

    public void setHost(LPLiveHostModel hostModel) {
        this.hostModel = hostModel;
    }

    public LPRTCCommonUrlConfig getUrlConfig() {
        return urlConfig;
    }

    public int getClientRole() {
        return clientRole;
    }

    public boolean isAutoReceiveVideo() {
        return autoReceiveVideo;
    }

    public boolean isAutoReceiveAudio() {
        return autoReceiveAudio;
    }

    public int getLocalFillMode() {
        return localFillMode;
    }

    public void setLocalFillMode(int localFillMode) {
        this.localFillMode = localFillMode;
    }

    public int getLocalMirrorMode() {
        return localMirrorMode;
    }

    public void setLocalMirrorMode(int localMirrorMode) {
        this.localMirrorMode = localMirrorMode;
    }

    public int getRemoteFillMode() {
        return remoteFillMode;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public LPRTCCommonVideoParam getVideoParam() {
        return videoParam;
    }

    public void setVideoParam(LPRTCCommonVideoParam videoParam) {
        this.videoParam = videoParam;
    }
}
