/*
 * Interface call log. Callers set request details (URL, server code, HTTP status, duration, retry
 * count, trace id) on this object, and formatUploadData writes them with the shared header fields
 * under the "interface" header.
 */
package com.calrero.aegislog.businesslog;

import android.text.TextUtils;

import com.calrero.aegislog.base.LPAegisLogBaseData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 接口日志格式化类
 * <p>
 */
public class LPAegisLogNetData extends LPAegisLogBaseData {
    /**
     * The public fields default to 0 and are written to the upload map unchanged.
     */
    public int serverFlag = 0;//  是否服务端返回
    public int localError = 0;// 本地错误码
    public int httpStatus = 0;// Http请求码
    public long duration = 0;// 接口耗时
    public int repeat = 0;// 由于失败导致的自动请求次数
    private String url = "";// 请求地址
    /**
     * Starts as "0", and because its setter ignores empty input, an empty server code keeps the
     * default.
     */
    private String serverCode = "0";// 服务器返回code
    private String traceId = "";// 后台返回的请求id


    public void setTraceId(long tid) {
        // The numeric id gets a prefix, e.g. tid 42 gives "ap.42"; calling this again replaces the
        // earlier id.
        this.traceId = "ap." + tid;
    }

    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

    public void setServerCode(String serverCode) {
        if (!TextUtils.isEmpty(serverCode)) {
            this.serverCode = serverCode;
        }
    }


    @Override
    public Map<String, Object> formatUploadData() {
        Map<String, Object> dataMap = new ConcurrentHashMap<>();
        dataMap.put("logHeader", "interface");
        dataMap.put("appId", getAppId());
        dataMap.put("versionCode", getVersionCode());
        dataMap.put("version", getVersion());
        dataMap.put("deviceUuid", getDeviceUuid());
        dataMap.put("channelCode", getChannelCode());
        dataMap.put("osVersion", getOsVersion());
        dataMap.put("netStatus", getNetStatus());
        dataMap.put("userId", getUserId());
        dataMap.put("traceId", traceId);
        dataMap.put("url", url);
        dataMap.put("localError", localError);
        dataMap.put("serverFlag", serverFlag);
        dataMap.put("serverCode", serverCode);
        dataMap.put("httpStatus", httpStatus);
        dataMap.put("duration", duration);
        dataMap.put("repeat", repeat);
        // This class never sets the timestamp, so it is 0 unless the caller assigns it.
        dataMap.put("timestamp", timestamp);
        return dataMap;
    }
}
