/*
 * Carries the device fields common to all uploads and packs them, together with the screen size,
 * into a new map each time buildCommonInfo runs.
 */
package com.calrero.aegislog.base;

import com.calrero.aegislog.logmanagement.LogManagerImpl;
import com.calrero.aegislog.utils.LogCommonUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 上传的格式化公用数据
 * <p>
 */
public class LPAegisLogCommonData {
    public String clientId = "";//  客户端ID
    public String os = "android";//Android或IOS
    public String model = "";//手机型号
    public String brand = "";// 手机品牌
    /**
     * There is no setter for this field here, so buildCommonInfo always sends "" for it.
     */
    private String logTraceId = "";// 日志TraceId

    //构建公共参数
    public Map<String, Object> buildCommonInfo() {
        // ConcurrentHashMap rejects null values, so every public field must be non-null before
        // this runs or a put throws NullPointerException.
        Map<String, Object> info = new ConcurrentHashMap<>();
        info.put("clientId", clientId);
        info.put("os", os);
        info.put("model", model);
        info.put("brand", brand);
        info.put("logTraceId", logTraceId);
        info.put("screenRatio", getScreenRatio());
        return info;
    }

    /***
     * 返回手机屏幕尺寸
     */
    private String getScreenRatio() {
        // The context comes from the LogManagerImpl singleton on every call.
        String ratio = LogCommonUtils.getScreenWidth_Height(LogManagerImpl.getInstance().getContext());
        return ratio;
    }
}
