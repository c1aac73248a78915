/*
 * An eagerly created singleton that sets up the tlog helpers once, in a fixed order, and offers
 * WebView URL loading, scid handling, an exposure delay value and login-state logs. The debug flag
 * is static state shared by all callers.
 */
package com.ellaria.analytics;

import android.content.Context;
import android.webkit.WebView;

import com.calrero.swift.util.SharedPreferencesManager;
import com.ellaria.analytics.core.LPTLogClient;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.request.TLogInfoManager;
import com.ellaria.analytics.util.ContextTool;
import com.ellaria.analytics.util.TLogHelper;
import com.ellaria.analytics.util.TLogUtils;
import com.ellaria.analytics.util.TlogThread;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class LPAutoTLog {
    private static LPAutoTLog lptLog = new LPAutoTLog();
    private static boolean isDebug = false;
    private boolean isInit = false;
    public static int LOGIN_STATE_LOGIN = 1;
    public static int LOGIN_STATE_LOGOUT = 2;

    private LPAutoTLog() {
    }

    private long delayTime = 0l;

    public static LPAutoTLog getInstance() {
        return lptLog;
    }

    /**
     * ContextTool gets the context on every call, but everything after the isInit check runs only
     * on the first call. The flag is set before setup, so a repeated call returns early.
     */
    public void init(Context context, ITLogConfig iTLogConfig) {
        ContextTool.initContext(context);
        if (isInit) {
            return;
        }
        isInit = true;
        TlogThread.init();
        SharedPreferencesManager.createInstance(context);
        TLogInfoManager.getInstance().init(context, iTLogConfig);
        LPTLogManager.getInstance().init(context);
        TLogHelper.init();
        TLogUtils.log("init start!!!!!! ");
    }

    public static void setIsDebug(boolean isdebug) {
        isDebug = isdebug;
    }

    public static boolean isIsDebug() {
        return isDebug;
    }

    public void webViewLoadUrlWraper(WebView webView, String url) {
        TLogUtils.webViewLoadUrlWraper(webView, url);
    }

    public void handMscid(final String scid) {
        try {
            // The scid is URL-decoded as UTF-8 first, so "a%20b" reaches handMscid as "a b". A
            // malformed escape such as a lone "%" throws IllegalArgumentException; it is caught
            // and printed, and nothing is passed on.
            TLogUtils.handMscid(URLDecoder.decode(scid, "utf-8"));
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as given, with no unit or range check, and read back only through
     * getExposureDelayTime.
     */
    public void setExposureDelayTime(long time) {
        this.delayTime = time;
    }

    public long getExposureDelayTime() {
        return this.delayTime;
    }

    /**
     * Sends the same codes the lifecycle checker uses for foreground and background. Any state
     * other than LOGIN_STATE_LOGIN or LOGIN_STATE_LOGOUT sends nothing.
     */
    public void notifyLoginState(int state){
        if(state==LOGIN_STATE_LOGIN){
            LPTLogClient.getInstance().uploadLPTLog("I000000002");
        }
        if(state==LOGIN_STATE_LOGOUT){
            LPTLogClient.getInstance().uploadLPTLog("O000000002");
        }
    }
}
