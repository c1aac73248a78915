/*
 * Plain holder for what LPLiveLogManager needs to build its uploader: Android context, host model,
 * auth token and debug flag.
 */
package calrero.live.log;

import android.content.Context;

import com.calrero.swift.commonconfig.model.LPLiveHostModel;

/**
 * Context, token and debug flag are copied into the uploader when it is first built, so setter
 * calls made afterwards on this object do not reach it.
 */
public class LPLiveLogConfig {
    private LPLiveHostModel hostUrl;
    private Context context;
    private String liveAuthToken;
    private boolean isDebug;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LPLiveHostModel getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(LPLiveHostModel hostUrl) {
        this.hostUrl = hostUrl;
    }

    public String getLiveAuthToken() {
        return liveAuthToken;
    }

    public void setLiveAuthToken(String liveAuthToken) {
        this.liveAuthToken = liveAuthToken;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }
}
