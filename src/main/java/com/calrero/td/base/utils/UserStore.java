/*
 * Static pass-throughs that cache nothing: both ids are read from the passport user store on each
 * call, and the student flag from the user info store.
 */
package com.calrero.td.base.utils;

import com.calrero.base.utils.UserInfoStore;
import com.calrero.passport.utils.PassportUserStore;

/**
 * 当前登录用户，读通行证登录后存下的 id（未登录为空串）
 */
public class UserStore {

    public static String getUserId() {
        return PassportUserStore.getUserId();
    }

    /**
     * 当前身份的动态 id
     */
    public static String getDynamicUserId() {
        return PassportUserStore.getDynamicUserId();
    }

    /**
     * 当前是否为学生（校园求职）身份
     */
    public static boolean isStudent() {
        return UserInfoStore.isStudent();
    }
}
