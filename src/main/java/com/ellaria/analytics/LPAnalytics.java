package com.ellaria.analytics;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.calrero.swift.application.SwiftApplication;
import com.ellaria.analytics.finder.LPBuriedPointManager;
import com.ellaria.analytics.util.ContextTool;
import com.ellaria.analytics.util.Storage;

/**
 * 埋点管理
 * <p/>
 * 该类管理了埋点 包括对页面的调用创建以及埋点接口
 *
 */
public enum LPAnalytics {
    /**
     * The single constant makes this enum a process-wide singleton; getDefault returns it.
     */
    ANALYTICS;
    /**
     * The default is the application host with a leading dot, e.g. host "example.com" gives
     * ".example.com". setDomain replaces the whole value, so a caller who wants the leading dot
     * must include it.
     */
    private static String Domain = "." + SwiftApplication.HOST;

    /**
     * 获取Domain
     */
    public static String getDomain() {
        return Domain;
    }

    /**
     * 设置Domain
     */
    public static void setDomain(String domain) {
        Domain = domain;
    }

    /**
     * Set only by init when the context is non-null; the values stay 0 until then.
     */
    public static int screenWidth, screenHeight;
    public static Context mContext;

    private void Analytics() {

    }

    /**
     * Gets default.
     *
     * @return the default
     */
    public static LPAnalytics getDefault() {
        return ANALYTICS;
    }

    /**
     * Init.
     *
     * @param context              the context
     * @param mTLogRequestFactory the m t log request factory
     */
    public void init(Context context, LPAnalyticsRequestFactory mTLogRequestFactory) {
        // Storage and the buried-point and count managers are set up before the lifecycle
        // callbacks are registered, so start/stop events arrive only after those managers exist.
        ContextTool.initContext(context);
        mContext = context;
        // A null context only skips the screen size here; LPAnalyticsCountManager.init below
        // throws IllegalArgumentException for it.
        if (context != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenHeight = dm.heightPixels;
            screenWidth = dm.widthPixels;
        }
        Storage.getInstance().init(context);
        LPBuriedPointManager.getInstance().init(context);
        LPAnalyticsCountManager.getDefault().init(context, mTLogRequestFactory);
        // The context must be an Application, or this cast throws ClassCastException.
        if (mContext != null) {
            ((Application) mContext).registerActivityLifecycleCallbacks(LPAnalyticsLifecycleChecker.getDefault());
        }
    }

    /**
     * Add log request.
     *
     * @param context  the context
     * @param id       the id
     * @param class_cn the class cn
     */
    public static void addLogRequest(Context context, String id, String class_cn) {
        LPAnalyticsCountManager.addLogRequest(context, id, class_cn);
    }

    /**
     * Add log request.
     *
     * @param context  the context
     * @param id       the id
     * @param class_cn the class cn
     * @param params   the params
     */
    public static void addLogRequest(Context context, String id, String class_cn, String params) {
        LPAnalyticsCountManager.addLogRequest(context, id, class_cn, params);
    }

    /**
     * Add log request.
     *
     * @param context the context
     * @param id      the id
     * @param class_cn   the action
     * @param extra   the extra
     * @param referer the referer
     */
    public static void addLogRequest(Context context, String id, String class_cn, String extra,
                                     String referer) {
        LPAnalyticsCountManager.addLogRequest(context, id, class_cn, extra, referer);
    }

    /**
     * Add log request.
     *
     * @param context the context
     * @param id      the id
     * @param class_cn   the action
     * @param extra   the extra
     * @param referer the referer
     * @param list    the list
     */
    public static void addLogRequest(Context context, String id, String class_cn, String extra,
                                     String referer, String list) {
        LPAnalyticsCountManager.addLogRequest(context, id, class_cn, extra, referer, list);
    }

    /**
     * App Safty Pv
     *
     * @param context the context
     */
    public static void addLogRequestPForSafty(Context context) {
        // Page-view safety log (type 0). It is sent on every call and clears the one-minute
        // throttle that the M variants keep for the same class name.
        LPAnalyticsCountManager.addLogRequestPForSafty(context);
    }
    /**
     * The V1 variants keep their own throttle map and send through the realtime channel.
     */
    public static void addLogRequestPForSafetyV1(Context context) {
        LPAnalyticsCountManager.addLogRequestPForSafetyV1(context);
    }
    public static void addLogRequestPForSafetyV1(Context context, String action) {
        LPAnalyticsCountManager.addLogRequestPForSafetyV1(context, action);
    }
    /**
     * App Safty Mv
     *
     * @param context the context
     */
    public static void addLogRequestMForSafty(Context context) {
        // M variants (type 1) are sent at most once per class name per minute.
        LPAnalyticsCountManager.addLogRequestMForSafty(context);
    }
    public static void addLogRequestMForSafetyV1(Context context) {
        LPAnalyticsCountManager.addLogRequestMForSafetyV1(context);
    }
    /**
     * App Safty PV
     *
     * @param context the context
     * @param action  the action
     */
    public static void addLogRequestPForSafty(Context context, String action) {
        LPAnalyticsCountManager.addLogRequestPForSafty(context, action);
    }

    /**
     * App Safty MV
     *
     * @param context the context
     * @param action  the action
     */
    public static void addLogRequestMForSafty(Context context, String action) {
        LPAnalyticsCountManager.addLogRequestMForSafty(context, action);
    }

    /**
     * Send c code.
     *
     * @param context the context
     * @param view    the view
     * @param event   the event
     */
    public static void sendCCode(Context context, View view, MotionEvent event) {
        LPBuriedPointManager.getInstance().sendCCode(context, view, event);
    }

    /**
     * Send p code.
     *
     * @param context the context
     */
    public static void sendPCode(Context context) {
        LPBuriedPointManager.getInstance().sendPCode(context);
    }

    /**
     * Send s code.
     *
     * @param context the context
     */
    public static void sendSCode(Context context) {

    }

}
