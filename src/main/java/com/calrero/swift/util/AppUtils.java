/*
 * Static app helpers that share process-wide static state: a flag for the agreement dialog, a
 * click throttle, a cached screen size, and manifest meta-data reads. getWidth falls back to
 * getDispInfo, which fills SWIDTH and SHEIGHT as a side effect. The proxy getters cache either a
 * marker string or a port, so later calls skip the package manager.
 */
package com.calrero.swift.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.calrero.swift.application.SwiftApplication;

import java.lang.reflect.Method;

public class AppUtils {

    /**
     * Cached proxy settings. An empty ProxyHost means the host has not been looked up yet, and a
     * ProxyPort of 0 means the same for the port.
     */
    private static String ProxyUsername = "", ProxyPassward = "", ProxyHost = "";

    private static int ProxyPort = 0;

    /**
     * Marker stored in ProxyHost once the lookup found no host or failed, so getProxyIP returns ""
     * without repeating the lookup.
     */
    private static String ProxyTAG = "noproxy";

    private static String ProxyUSERTAG = "noproxyuser";

    private static String ProxyPASSTAG = "noproxypass";

    //是否已经显示过用户协议框
    public static boolean isShowAgreement;

    public static void setIsShowAgreement() {
        isShowAgreement = true;
    }

    /**
     * Returns the meta-data entry as text through toString, so a numeric entry such as 5 becomes
     * "5". dableValue is returned when the entry is absent or the package lookup fails.
     */
    public static String getMetaDataValue(Context context, String key, String dableValue) {
        String value = dableValue;
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                Object dalObj = appInfo.metaData.get(key);
                if (dalObj != null) {
                    value = dalObj.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && context instanceof Activity) {
            if (((Activity) context).getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Time of the last accepted click, shared by every caller, so one accepted click blocks all
     * callers for the period.
     */
    private static long clickTime;

    /**
     * Accepts a click only if more than period ms have passed since the last accepted one, then
     * records the current time. Math.abs also accepts a clock that was set backwards. With period
     * 500 and a last click at 1000, a call at 1400 returns false and a call at 1600 returns true.
     */
    public static boolean canClick(long period) {
        if (Math.abs(System.currentTimeMillis() - clickTime) > period) {
            clickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    public static boolean canClick() {
        return canClick(500);
    }

    public static int SWIDTH = 0;
    public static int SHEIGHT = 0;

    /**
     * Uses the cached width once getDispInfo has stored a positive value. Otherwise it queries the
     * display, which gives -1 when the context or display is missing or the reflective call
     * throws.
     */
    public static int getWidth() {
        if (SWIDTH > 0)
            return SWIDTH;
        else
            return getDispInfo()[0];
    }

    @SuppressWarnings("deprecation")
    private static int[] getDispInfo() {
        Context context = SwiftApplication.getAppContext().getApplicationContext();
        if (context == null)
            return new int[]{-1, -1};
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display == null)
            return new int[]{-1, -1};
        // From API 14 the real display size is read by calling getRealSize through reflection, and
        // the returned array also carries the rotation.
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                Point point = new Point();
                Method mt = display.getClass().getMethod("getRealSize", Point.class);
                mt.invoke(display, point);
                SWIDTH = point.x;
                SHEIGHT = point.y;
                return new int[]{point.x, point.y, display.getRotation()};
            } catch (Exception e) {
                return new int[]{-1, -1};
            }
        } else {
            SWIDTH = display.getWidth();
            SHEIGHT = display.getHeight();
            return new int[]{display.getWidth(), display.getHeight(), display.getRotation()};
        }
    }

    /**
     * Reads PROXY_IP once. A blank or failed read stores ProxyTAG, so this call and every later
     * one return "" without asking the package manager again.
     */
    public static String getProxyIP(Context cxt) {
        try {
            if (StringUtils.isBlank(ProxyHost)) {
                ApplicationInfo appInfo = cxt.getPackageManager().getApplicationInfo(
                        cxt.getPackageName(), PackageManager.GET_META_DATA);
                ProxyHost = appInfo.metaData.getString("PROXY_IP");
                if (StringUtils.isBlank(ProxyHost)) {
                    ProxyHost = ProxyTAG;
                    return "";
                }
                return ProxyHost;
            } else if (ProxyTAG.equals(ProxyHost)) {
                return "";
            } else {
                return ProxyHost;
            }
        } catch (Exception e) {
            ProxyHost = ProxyTAG;
            return "";
        }
    }

    /**
     * Reads PROXY_PORT only while the cache is 0, and any exception sets 80. When the key is
     * missing, getInt yields 0, so the lookup repeats on the next call.
     */
    public static int getProxyPort(Context cxt) {
        try {
            if (ProxyPort == 0) {
                ApplicationInfo appInfo = cxt.getPackageManager().getApplicationInfo(
                        cxt.getPackageName(), PackageManager.GET_META_DATA);
                ProxyPort = appInfo.metaData.getInt("PROXY_PORT");
                return ProxyPort;
            } else {
                return ProxyPort;
            }
        } catch (Exception e) {
            ProxyPort = 80;
            return ProxyPort;
        }

    }

}
