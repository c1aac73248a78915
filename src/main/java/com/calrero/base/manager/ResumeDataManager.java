/*
 * Caches the last user status bean in static memory along with the time it was stored. needReload
 * returns true when nothing is cached or when it was set more than 1000 ms ago.
 */
package com.calrero.base.manager;

import androidx.annotation.Nullable;

import com.calrero.base.bean.userinfo.UserInfoStatusBean;

/**
 * 简历数据信息，仅在内存中缓存很短一段时间
 */
public class ResumeDataManager {

    private static long lastUpdateTime ;

    private static @Nullable UserInfoStatusBean infoNative;

    public static @Nullable UserInfoStatusBean getInfo() {
        return infoNative;
    }
    public static void setInfo(@Nullable UserInfoStatusBean info) {
        infoNative = info;
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Example: setInfo at time t, then needReload at t+1500 gives true, and at t+800 gives false
     * if the bean is non-null.
     */
    public static boolean needReload() {
        //1s内，不需要重新拉取，否则需要拉取
        boolean flag = (System.currentTimeMillis() - lastUpdateTime) > 1000 || infoNative == null;
        return flag;
    }
}
