/*
 * Holds one process-wide instance built by initAddClient, which also hands the application context
 * to CommToolAppDelegate and AdLogManager. getClient returns null until initAddClient has run, and
 * getHost and getUserId read from the supplied options. Show, click and close events are logged as
 * types "1", "2" and "3".
 */
package com.calrero.swift.ad;

import android.content.Context;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.base.log.AdLogManager;
import com.calrero.swift.ad.lp.util.LogUtil;
import com.calrero.swift.ad.lp.util.Utils;

/**
 * 广而告之SDK初始化类。设置请求域名和设定用户标识。
 */
public final class LPAdSDKManager {

    private static LPAdSDKManager client;

    private AddOptions options;

    private LPAdSDKManager(Context context, AddOptions options) {
        this.options = options;
        CommToolAppDelegate.initContext(context.getApplicationContext());//必须初始化
    }


    /**
     * 初始化广而告之SDK
     *
     * @param context Context
     * @param options 域名设置
     */
    public static void initAddClient(Context context, AddOptions options) {
        // Each call replaces any earlier instance and its options.
        client = new LPAdSDKManager(context.getApplicationContext(), options);
        AdLogManager.init(context.getApplicationContext());
    }

    /**
     * 日志开关
     *
     * @param debug true打开，false为关闭
     */
    public static void setDebug(boolean debug) {
        LogUtil.setDebug(debug);
    }

    /**
     * 获取广而告之sdk管理类
     *
     * @return LPAdSDKManager
     */
    public static LPAdSDKManager getClient() {
        return client;
    }

    public String getHost() {
        return options.getHost();
    }

    public String getUserId() {
        return options.getUserId();
    }

    public void didAdShow(AdInfo adInfo) {
        sendLog("1", adInfo);
    }

    public void didAdClick(AdInfo adInfo) {
        sendLog("2", adInfo);
    }

    public void didAdClose(AdInfo adInfo) {
        sendLog("3", adInfo);
    }

    /**
     * A null ad is skipped without logging anything.
     */
    private void sendLog(String statisticsType, AdInfo adInfo) {
        if (adInfo != null)
            Utils.sendLog(statisticsType, adInfo);
    }
}
