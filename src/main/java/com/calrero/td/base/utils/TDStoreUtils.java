/*
 * Keeps the app install time as a long under app_install_time_new via SPUtils; reads give 0 when
 * nothing is stored.
 */
package com.calrero.td.base.utils;

public class TDStoreUtils {

    /**
     * 读取 App 安装时间
     */
    public static long getAppInstallTime() {
        return SPUtils.getLong("app_install_time_new", 0);
    }

    /**
     * 更新 App 安装时间
     */
    public static void updateAppInstallTime(long appInstallTime) {
        SPUtils.put("app_install_time_new", appInstallTime);
    }
}
