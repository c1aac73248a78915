/*
 * Holds the settings a live room is set up with: an Android Context fixed at construction, a debug
 * flag that defaults to false, the host model, an auth token for API requests and the provider of
 * request URLs. The debug flag and the host can be changed later through setters.
 */
package calrero.live.room;

import android.content.Context;

import com.calrero.swift.commonconfig.model.LPLiveHostModel;

/**
 * Description: 直播配置项
 **/
public class LPLiveRoomConfig {

    // 是否开启debug
    private boolean isDebug = false;
    // 上下文对象
    private Context context;
    // 主播基本信息
    private LPLiveHostModel host;
    // 接口请求需要的参数
    private String liveAuthToken;
    // 接口的请求地址类
    private LPLiveRoomUrlConfig urlConfig;

    public LPLiveRoomConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public LPLiveHostModel getHost() {
        return host;
    }

    public void setHost(LPLiveHostModel host) {
        this.host = host;
    }

    public String getLiveAuthToken() {
        return liveAuthToken;
    }

    /**
     * Package-private, so only code in calrero.live.room reads the URL config.
     */
    LPLiveRoomUrlConfig getUrlConfig() {

        return urlConfig;
    }
}
