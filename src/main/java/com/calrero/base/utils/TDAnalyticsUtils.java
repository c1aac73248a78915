/*
 * Routes tracking events to LPTLogManager by the first letter of the event name, and wraps a few
 * TLogManager calls. Names starting with p, c or s, in any case, go to sendTlogP, sendTlogC and
 * sendTlogS; the overload that takes an info object also sends e names to sendTlogE. Names with
 * any other first letter, and empty or null names, are dropped after a verbose log line.
 * Exceptions thrown inside the try blocks are caught and printed.
 */
package com.calrero.base.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.calrero.td.base.sdk.tlog.TLogManager;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.ellaria.analytics.PushEnum;
import com.ellaria.analytics.request.LPTLogManager;

import org.json.JSONObject;

/**
 * SDK作用：埋点工具的TLogManager的工具类。
 */
public class TDAnalyticsUtils {

    private static final String TAG = TDAnalyticsUtils.class.getSimpleName();

    /**
     * 作用：调用TDAnalytics的页面抽查埋点。
     */
    public static void addLogRequest(String name) {
        // The name is logged before the empty check, so a null name appears as "name:null".
        Log.v(TAG, "name:" + name);
        try {
            if (TextUtils.isEmpty(name)) {
                return;
            }

            // substring(0, 1) cannot fail here because empty and null names have already returned.
            // Example: "P_home" gives "P", which matches "p" ignoring case and sends a page log.
            String headerString = name.substring(0, 1);
            if ("p".equalsIgnoreCase(headerString)) {
                //如果是页面，调用页面抽查埋点
                LPTLogManager.getInstance().sendTlogP(name, "", "");
                return;
            }

            if ("c".equalsIgnoreCase(headerString)) {
                //如果是控件，调用事件属性抽查埋点
                LPTLogManager.getInstance().sendTlogC("", "", name, "");
                return;
            }

            // In this one-argument overload, an e name falls through every check and sends
            // nothing.
            if ("s".equalsIgnoreCase(headerString)) {
                LPTLogManager.getInstance().sendTlogS("", "", name, "");
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 作用：调用TDAnalytics的页面或者事件的抽查埋点。
     */
    public static void addLogRequest(String name, Object info) {
        // getInfo only builds the log text; the SDK calls below receive the info object itself.
        Log.v(TAG, "name:" + name + ",info:" + getInfo(info));
        try {
            if (TextUtils.isEmpty(name)) {
                return;
            }

            String headerString = name.substring(0, 1);
            if ("p".equalsIgnoreCase(headerString)) {
                //如果是页面，调用页面抽查埋点
                LPTLogManager.getInstance().sendTlogP(name, "", info);
                return;
            }

            if ("c".equalsIgnoreCase(headerString)) {
                LPTLogManager.getInstance().sendTlogC("", "", name, info);
                return;
            }

            if ("s".equalsIgnoreCase(headerString)) {
                LPTLogManager.getInstance().sendTlogS("", "", name, info);
                return;
            }

            if ("e".equalsIgnoreCase(headerString)) {
                //如果是曝光埋点，
                LPTLogManager.getInstance().sendTlogE("", "", name, info);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 设置triggerId和需要曝光的View */
    public static void enableExposure(View mTriggerView, Object exposureInfo) {
        // There is no try/catch here, so exceptions from TLogManager reach the caller.
        TLogManager.getInstance().enableExposure(mTriggerView, exposureInfo);
    }

    /** 点击事件携带数据 */
    public static void setClickDataInfo(View mTriggerView, Object info) {
        TLogManager.getInstance().setClickDataInfo(mTriggerView, info);
    }

    /**
     * 自动化埋点
     */
    public static void insertAutoTLogWithPushKey(String flagKey, PushEnum pushEnum, boolean isLog) {
        try {
            // Empty or null keys are ignored before reaching the SDK.
            if (TextUtils.isEmpty(flagKey)) {
                return;
            }
            LPTLogManager.getInstance().insertAutoTLogWithPushKey(flagKey, pushEnum, isLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 作用：将埋点的附加信息转换为JSON字符串，提高可阅读性。
     * 参数：埋点的附加信息对象。
     * 返回：JSON格式的转换结果。
     */
    private static String getInfo(Object info) {
        String result = "";
        try {
            // A JSONObject is printed with its own toString, and any other non-null object goes
            // through Gson via the instrumentation wrapper. Null, or a serialization failure,
            // yields an empty string.
            if (info instanceof JSONObject) {
                return info.toString();
            }
            if (info != null) {
                Gson gson = BaseUtils.getGson();
                return NBSGsonInstrumentation.toJson(gson,info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
