/*
 * Abstract base for log records: it holds the header fields every upload shares, each starting as
 * an empty string, plus a public timestamp. Every setter ignores null or empty input, so once a
 * field holds a value it can only be replaced by another non-empty one, never cleared. Subclasses
 * override formatUploadData to turn these fields and their own into an upload map.
 */
package com.calrero.aegislog.base;

import android.text.TextUtils;

import com.calrero.aegislog.error.LPAegisLogIllegalException;

import java.util.Map;

/**
 * 入库数据基类
 */
public abstract class LPAegisLogBaseData {

    private String versionCode = "";//    App版本号
    private String osVersion = "";//    操作系统版本
    private String deviceUuid = "";//  设备编号
    private String channelCode = "";// 渠道编号
    private String appId = "";// 应用编号
    private String userId = "";// 当前用户编号
    private String version = "";// App版本
    private String netStatus = "";// 当前网络状态
    /**
     * Public and untouched by any setter here, so it stays 0 until a subclass or caller assigns
     * it.
     */
    public long timestamp;// 记录时间

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        // TextUtils.isEmpty is true for both null and "", so setVersionCode(null) keeps the
        // earlier value, and the field never becomes null.
        if (!TextUtils.isEmpty(versionCode)) {
            this.versionCode = versionCode;
        }
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        if (!TextUtils.isEmpty(osVersion)) {
            this.osVersion = osVersion;
        }
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setDeviceUuid(String deviceUuid) {
        if (!TextUtils.isEmpty(deviceUuid)) {
            this.deviceUuid = deviceUuid;
        }
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        if (!TextUtils.isEmpty(channelCode)) {
            this.channelCode = channelCode;
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            this.appId = appId;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            this.userId = userId;
        }
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        if (!TextUtils.isEmpty(version)) {
            this.version = version;
        }
    }

    public String getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(String netStatus) {
        if (!TextUtils.isEmpty(netStatus)) {
            this.netStatus = netStatus;
        }
    }

    public LPAegisLogBaseData() {
    }

    //子类须重写，按服务端规则格式化上传字段
    public Map<String, Object> formatUploadData() {
        // A subclass that does not override this fails with LPAegisLogIllegalException when
        // formatted, instead of producing an empty map.
        throw new LPAegisLogIllegalException("请重写formatUploadData，符合服务端规则");
    }
}
