/*
 * Mutable cache of OS version and network status that BaseLogManagerImpl fills and log records
 * read when formatting; its setters accept any value, including null.
 */
package com.calrero.aegislog.base;

/**
 * 默认的提供的缓存参数
 * 获取默认的在埋点时候
 * <p>
 */
public class LPBaseCacheData {

    //    操作系统版本
    private String osVersion = "";
    //    网络状态
    private String netStatus = "unknown";

    public String getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(String netStatus) {
        this.netStatus = netStatus;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
