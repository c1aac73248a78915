/*
 * Builds the upload map for one privacy-compliance log record. formatUploadData makes a new
 * ConcurrentHashMap on each call and fills it in three groups: the fixed "security" header, the
 * common app, device, network and user values read through the base class getters plus the base
 * timestamp, and then this record's ten string fields. Each of those ten fields goes through put,
 * so none of them can make the map throw.
 */
package com.calrero.aegislog.businesslog;

import com.calrero.aegislog.base.LPAegisLogBaseData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 隐私合规日志格式化类
 */
public class LPAegisLogSecurityData extends LPAegisLogBaseData {

    public String appDisplayName = "";// 应用名称
    public String runtimeEnvironment = "";// 运行环境
    public String collectionFrom = "";// 采集来源
    public String personalInfo = "";// 个人信息
    public String authorityInfo = "";// 权限信息
    public String agreedPrivacyPolicy = "";// 是否同意隐私政策
    public String agreedPlatformPolicy = "";// 是否同意平台服务协议
    public String callStacks = "";// 调用栈
    public String precheckPageName = "";// 页面名称
    public String applicationState = "";// 应用前后台状态

    @Override
    public Map<String, Object> formatUploadData() {
        Map<String, Object> dataMap = new ConcurrentHashMap<>();
        // The header is the one entry fixed here rather than read from the base class or a field.
        dataMap.put("logHeader", "security");
        dataMap.put("appId", getAppId());
        dataMap.put("versionCode", getVersionCode());
        dataMap.put("version", getVersion());
        dataMap.put("deviceUuid", getDeviceUuid());
        dataMap.put("channelCode", getChannelCode());
        dataMap.put("osVersion", getOsVersion());
        dataMap.put("netStatus", getNetStatus());
        dataMap.put("userId", getUserId());
        // timestamp comes from the base class and is stored as is, not turned into a string.
        dataMap.put("timestamp", timestamp);
        // ConcurrentHashMap rejects null, so a field set to null is sent as "".
        put(dataMap, "appDisplayName", appDisplayName);
        put(dataMap, "runtimeEnvironment", runtimeEnvironment);
        put(dataMap, "collectionFrom", collectionFrom);
        put(dataMap, "personalInfo", personalInfo);
        put(dataMap, "authorityInfo", authorityInfo);
        put(dataMap, "agreedPrivacyPolicy", agreedPrivacyPolicy);
        put(dataMap, "agreedPlatformPolicy", agreedPlatformPolicy);
        put(dataMap, "callStacks", callStacks);
        put(dataMap, "precheckPageName", precheckPageName);
        put(dataMap, "applicationState", applicationState);
        return dataMap;
    }

    /**
     * Example: a field set to null and a field left at its default both go out as "", so the
     * receiver cannot tell the two apart.
     */
    private static void put(Map<String, Object> map, String key, String value) {
        map.put(key, value == null ? "" : value);
    }
}
