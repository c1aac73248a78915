/*
 * Static helpers turn system and display facts into strings for logs: the Android release name,
 * the screen size as width x height, and a label for a network-status code. The size getters ask
 * the WindowManager for the default display and return -1 for a side when no manager is available.
 */
package com.calrero.aegislog.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

/**
 * 获取system等信息
 */
public class LogCommonUtils {
    /**
     * 获得设备系统版本
     */
    public static String getSystemVersion() {
        String systemVersion = Build.VERSION.RELEASE;
        return systemVersion;
    }

    /**
     * 获取尺寸
     */
    public static String getScreenWidth_Height(Context context) {
        if (context != null) {
            // For example "1080x2340"; with no WindowManager, both sides are -1, giving "-1x-1".
            return getScreenWidth(context) + "x" + getScreenHeight(context);
        } else {
            return "unknown";
        }
    }

    /**
     * 获取手机屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        // Here context must not be null; only getScreenWidth_Height checks for it.
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }

        Point point = new Point();
        // From API 17, getRealSize gives the full panel including system bars, while getSize gives
        // the smaller area an app can use.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        int width = point.x;

        return width;
    }

    /**
     * 获取手机屏幕的高度 px
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        if (wm == null) {
            return -1;
        }

        Point point = new Point();
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            wm.getDefaultDisplay().getSize(point);
        }
        int height = point.y;
        return height;
    }

    /**
     * 获取app网络状态
     * 网络状态(WiFi、{2G/3G/4G/5G}、无网络)
     */
    public static String getAPPNetStatus(int status) {
        String netName = "unknown";
        // Code -1 means no network, 0 means Wi-Fi and 2 to 5 are mobile generations, so 4 gives
        // "4G"; 1 and any other code give "unknown".
        switch (status) {
            case -1:
                netName = "none";
                break;
            case 0:
                netName = "WIFI";
                break;
            case 2:
                netName = "2G";
                break;

            case 3:
                netName = "3G";
                break;

            case 4:
                netName = "4G";
                break;
            case 5:
                netName = "5G";
                break;
            default:
                netName = "unknown";
        }
        return netName;
    }
}
