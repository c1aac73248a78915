/*
 * Page performance log. Callers record start, load and render times, the intervals between them, a
 * class name and a page id, and formatUploadData writes them with the shared header fields under
 * the "page" header.
 */
package com.calrero.aegislog.businesslog;

import android.text.TextUtils;

import com.calrero.aegislog.base.LPAegisLogBaseData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 页面日志类
 * <p>
 */

public class LPAegisLogPageData extends LPAegisLogBaseData {
    public long startTime = 0;// 统计开始时间
    public long loadedTime = 0;// 开始初始化时间
    public long renderTime = 0;// 绘制完成时间
    /**
     * The intervals are separate fields that nothing here derives from the times, so callers must
     * compute and set them, e.g. loadedTime 1200 and startTime 1000 would be a loadInterval of
     * 200.
     */
    public long loadInterval = 0;// 初始化耗时
    public long renderInterval = 0;// 绘制耗时

    private String className = "";// 类名
    private String pageId = "";// 页面ID
    private String ext = "";// 拓展
    private String ext1 = "";// 拓展
    private String ext2 = "";// 拓展


    public String getClassName() {
        return className;
    }

    /**
     * Null or empty input is ignored, so the current class name stays until another non-empty one
     * replaces it.
     */
    public void setClassName(String className) {
        if (!TextUtils.isEmpty(className)) {
            this.className = className;
        }
    }

    public void setPageId(String pageId) {
        if (!TextUtils.isEmpty(pageId)) {
            this.pageId = pageId;
        }
    }


    @Override
    public Map<String, Object> formatUploadData() {
        Map<String, Object> dataMap = new ConcurrentHashMap<>();
        dataMap.put("logHeader", "page");
        dataMap.put("appId", getAppId());
        dataMap.put("versionCode", getVersionCode());
        dataMap.put("version", getVersion());
        dataMap.put("deviceUuid", getDeviceUuid());
        dataMap.put("channelCode", getChannelCode());
        dataMap.put("osVersion", getOsVersion());
        dataMap.put("netStatus", getNetStatus());
        dataMap.put("userId", getUserId());

        // Both strings default to "", so these puts never hand a null to the ConcurrentHashMap.
        dataMap.put("className", className);
        dataMap.put("pageId", pageId);
        dataMap.put("startTime", startTime);
        dataMap.put("loadedTime", loadedTime);
        dataMap.put("renderTime", renderTime);
        dataMap.put("loadInterval", loadInterval);
        dataMap.put("renderInterval", renderInterval);
        dataMap.put("timestamp", timestamp);
        return dataMap;
    }
}
