/*
 * Holds settings for a video call: application context, app id, debug flag, reconnect timeout,
 * encoder configuration and render modes for the local and remote views. Only the context, app id
 * and debug flag have setters; the other values are read through getters.
 */
package calrero.videochat;

import android.content.Context;

/**
 * 功能 ：视频通话配置
 */

public class VideoChatConfig {
    private Context context;

    private String appId;

    /**
     * 是否debug模式
     **/
    private boolean isDebug;

    /**
     * 重连超时时间
     * **/
    private long reconnectTimeOut = 30 * 1000l;
    /***
     * 重连超时时间最大
     * **/
    private final long RECONNECT_MAX_TIME = 20 * 60 * 1000l;

    /**
     * 屏幕参数
     * **/
    private LPVideoEncoderConfiguration configuration = new LPVideoEncoderConfiguration();
    /**
     * 本地窗体显示模式
     * **/
    private int localViewRenderModel = 1;
    /**
     * 远程窗体显示模式
     * **/
    private int remoteViewRenderModel = 1;

    public Context getContext() {
        return context;
    }

    /**
     * Keeps the application context so this config never holds on to a shorter-lived Activity; a
     * null argument throws NullPointerException.
     */
    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public long getReconnectTimeOut() {
        return reconnectTimeOut;
    }

    public int getLocalViewRenderModel() {
        return localViewRenderModel;
    }

    public int getRemoteViewRenderModel() {
        return remoteViewRenderModel;
    }

    /**
     * Returns the same instance on every call, so changes made through it apply to this config.
     */
    public LPVideoEncoderConfiguration getConfiguration() {
        return configuration;
    }
}
