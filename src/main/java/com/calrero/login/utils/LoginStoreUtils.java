/*
 * Wraps login-related persistence: user IDs go through PassportUserStore, while the login flag,
 * login name and country code go through SPUtils under fixed keys. Getters fall back to false, an
 * empty string or "86" when nothing is stored.
 */
package com.calrero.login.utils;

import android.content.Context;

import com.calrero.login.LoginApplication;
import com.calrero.passport.utils.PassportUserStore;
import com.calrero.td.base.utils.SPUtils;

public class LoginStoreUtils {

    public static void setUserId(String id) {
        PassportUserStore.setUserId(id);
    }

    public static void setDynamicUserId(String dynamicId) {
        PassportUserStore.setDynamicUserId(dynamicId);
    }

    public static String getDynamicUserId() {
        return PassportUserStore.getDynamicUserId();
    }

    public static boolean hasLogin() {
        return SPUtils.getBoolean("LoginModule_HAS_LOGIN");
    }

    public static void setHasLogin(boolean flag) {
        SPUtils.put("LoginModule_HAS_LOGIN", flag);
    }

    public static void setUserLoginName(String phone) {
        SPUtils.put("username", phone);
    }

    public static String getUserLoginName() {
        return SPUtils.getString("username", "");
    }

    /**
     * Clears every entry of the private preferences file named token_store, with the write applied
     * asynchronously.
     */
    public static void clear() {
        LoginApplication.getContext().getSharedPreferences("token_store", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void setUserLoginCountry(String countryCode) {
        SPUtils.put("KEY_COUNTRY", countryCode);
    }

    public static String getUserLoginCountry() {
        return SPUtils.getString("KEY_COUNTRY", "86");
    }
}
