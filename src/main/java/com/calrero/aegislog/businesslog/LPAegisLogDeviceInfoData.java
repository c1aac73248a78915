/*
 * Device information log that callers fill through setters for battery, standby time and device
 * identifiers, then format under the "eads_security" header. Unlike the custom log,
 * formatUploadData reads only values already set on this object, so the header fields and
 * timestamp must be set by the caller beforehand.
 */
package com.calrero.aegislog.businesslog;

import com.calrero.aegislog.base.LPAegisLogBaseData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备信息日志类
 * <p>
 */
public class LPAegisLogDeviceInfoData extends LPAegisLogBaseData {


    private int batteryCapacity = 0;//  电量
    private long standbyTime = 0;//   待机时间
    private String macAddress = "";//  Mac地址
    private String androidId = "";//  AndroidId
    private String oaId = "";//    OAID

    /**
     * Sets the inherited public timestamp, which formatUploadData sends unchanged, or 0 if it was
     * never set.
     */
    public void setTimeStamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setBatteryCapacity(int batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public void setStandbyTime(long standbyTime) {
        this.standbyTime = standbyTime;
    }

    /**
     * Null becomes "", so formatUploadData never puts a null into its ConcurrentHashMap.
     */
    public void setMacAddress(String macAddress) {
        if (macAddress != null) {
            this.macAddress = macAddress;
        } else {
            this.macAddress = "";
        }
    }

    public void setAndroidId(String androidId) {
        // ConcurrentHashMap 不接受 null 值
        this.androidId = androidId != null ? androidId : "";
    }

    public void setOaId(String oaId) {
        this.oaId = oaId != null ? oaId : "";
    }

    @Override
    public Map<String, Object> formatUploadData() {
        Map<String, Object> mapData = new ConcurrentHashMap<>();
        mapData.put("logHeader", "eads_security");
        mapData.put("appId", getAppId());
        mapData.put("versionCode", getVersionCode());
        mapData.put("version", getVersion());
        mapData.put("deviceUuid", getDeviceUuid());
        mapData.put("channelCode", getChannelCode());
        mapData.put("osVersion", getOsVersion());
        mapData.put("netStatus", getNetStatus());
        mapData.put("userId", getUserId());


        // The primitive fields are autoboxed into Integer and Long values in the map.
        mapData.put("batteryCapacity", batteryCapacity);
        mapData.put("standbyTime", standbyTime);
        mapData.put("macAddress", macAddress);
        mapData.put("androidId", androidId);
        mapData.put("oaId", oaId);
        mapData.put("timestamp", timestamp);


        return mapData;
    }
}
