/*
 * Holds what LPTXUpload needs: a Context for requests and file copying, the host whose gatewayHost
 * forms the API URLs, an auth token attached when not empty, a tenant id and a debug switch. Only
 * host and tenant have setters. The token starts empty and debug starts false, and this class
 * offers no setter for either. Host starts null, which makes publishVideo reject the upload with
 * -6 until setHost is called.
 */
package calrero.videoupload.tx;

import android.content.Context;

import com.calrero.swift.commonconfig.model.LPLiveHostModel;

public class LPTXUploadConfig {
    private Context context;
    /**
     * 存储测试或者正式的host
     */
    private LPLiveHostModel host;
    /**
     * 存储用户登录的authToken
     */
    private String liveAuthToken = "";
    /**
     * 租户
     */
    private int tenant = 0;
    /**
     * Read once by the LPTXUpload constructor and copied into TVCUtils.
     */
    private boolean isDebug;

    public LPTXUploadConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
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

    public int getTenant() {
        return tenant;
    }

    public void setTenant(int tenant) {
        this.tenant = tenant;
    }

    public boolean isDebug() {
        return isDebug;
    }
}
