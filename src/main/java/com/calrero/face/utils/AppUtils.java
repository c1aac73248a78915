/*
 * Static helpers that return device details from android.os.Build and an app version string used
 * in request parameters.
 */
package com.calrero.face.utils;

import android.content.Context;
import android.os.Build;

public class AppUtils {

    /**
     * 获取系统版本号
     *
     * @return
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机型号
     *
     * @return
     */
    public static String getSystemModel() {
        // Joins the manufacturer and the model with a dash, so "M" and "X1" give "M-X1".
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    /**
     * 品牌
     *
     * @return
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static String getVersionName(Context context) {
        // Returns the fixed "1.0.0" whatever context is passed, and ChannelRequest sends this as
        // the version.
        return "1.0.0";
    }
}
