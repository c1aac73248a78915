/*
 * Custom business log. Callers set a bizId and a map of extra parameters; formatUploadData then
 * fills the shared header fields from the LogManagerImpl singleton's config and cache, stamps the
 * current time and merges the parameters into the upload map. setBizParams keeps only integer,
 * long, float, double, boolean and string values.
 */
package com.calrero.aegislog.businesslog;

import com.calrero.aegislog.base.LPAegisLogBaseData;
import com.calrero.aegislog.logmanagement.LogManagerImpl;
import com.calrero.aegislog.utils.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义日志
 * Biz日志
 * <p>
 */

public final class LPAegisLogBizData extends LPAegisLogBaseData {
    private String bizId;// 日志标识
    private Map<String, Object> bizParams;// 任意可变日志参数

    public LPAegisLogBizData() {
        // A ConcurrentHashMap, so null keys or values cannot be stored; setBizParams therefore
        // drops null values.
        bizParams = new ConcurrentHashMap<>();
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }


    /**
     * Merges into the existing params rather than replacing them, and a repeated key overwrites
     * its earlier value. Example: {"a":1, "b":list, "c":null} keeps only a, logs b as a type error
     * and silently skips c.
     */
    public void setBizParams(Map<String, Object> map) {
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String str = iterator.next();
            Object obt = map.get(str);

            if (obt instanceof Integer
                    || obt instanceof Long
                    || obt instanceof Float
                    || obt instanceof Double
                    || obt instanceof Boolean
                    || obt instanceof String) {
                bizParams.put(str, obt);
            } else if (obt != null) {
                LogUtils.LogI("自定义日志类型错误：" + obt);
            }
        }
    }

    public Map<String, Object> getBizParams() {
        return bizParams;
    }

    @Override
    public Map<String, Object> formatUploadData() {
        Map<String, Object> mapData = new ConcurrentHashMap<>();
        // Each setter ignores empty values, so a field already set on this object keeps its value
        // when the config returns an empty one.
        setChannelCode(LogManagerImpl.getInstance().getCommonConfigl().getChannelcode());
        setDeviceUuid(LogManagerImpl.getInstance().getCommonConfigl().getRealDeviceUuid());
        setOsVersion(LogManagerImpl.getInstance().getLpBaseCacheData().getOsVersion());
        setNetStatus(LogManagerImpl.getInstance().getLpBaseCacheData().getNetStatus());
        setVersionCode(LogManagerImpl.getInstance().getCommonConfigl().getVersionCode());
        setVersion(LogManagerImpl.getInstance().getCommonConfigl().getVersion());
        setAppId(LogManagerImpl.getInstance().getCommonConfigl().getRealAppId());
        setUserId(LogManagerImpl.getInstance().getCommonConfigl().getRealUserId());
        // Taken at formatting time, not when the record was created.
        timestamp = System.currentTimeMillis();

        mapData.put("logHeader", "custom");
        mapData.put("appId", getAppId());
        mapData.put("versionCode", getVersionCode());
        mapData.put("version", getVersion());
        mapData.put("deviceUuid", getDeviceUuid());
        mapData.put("channelCode", getChannelCode());
        mapData.put("osVersion", getOsVersion());
        mapData.put("netStatus", getNetStatus());
        mapData.put("userId", getUserId());

        // ConcurrentHashMap rejects null values, so bizId must be set before formatting or this
        // put throws NullPointerException.
        mapData.put("bizId", bizId);
        // Added last, so a business parameter with a header name such as "userId" replaces that
        // header value in the upload.
        mapData.putAll(getBizParams());//业务扩展参数
        return mapData;
    }
}
