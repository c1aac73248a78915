/*
 * Stores the recruit user's profile fields, push time window and session key as key-value pairs in
 * the re_user_info preferences file through SPUtils, using static getters and setters with no
 * in-memory state. The user id and dynamic user id fall back to PassportUserStore when unset or
 * empty here. The session key is written both here and to a separate token_store file, reads
 * prefer the token_store copy, and clear wipes both.
 */
package com.calrero.recruit.util.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calrero.passport.utils.PassportUserStore;
import com.calrero.recruit.RecruitApplication;
import com.calrero.td.base.utils.SPUtils;

/**
 * 用户信息
 */
public class UserStore {
    /**
     * Public and non-final; every accessor reads it at call time, so reassigning it redirects all
     * reads and writes to another file.
     */
    public static String fileName = "re_user_info";

    public static void setUserId(String userId) {
        SPUtils.put(fileName, "userId", userId);
    }

    public static String getUserId() {
        // A null or empty stored id falls back to PassportUserStore, so after clear this still
        // returns that id.
        String userId = SPUtils.getString(fileName, "userId", null);
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        } else {
            return PassportUserStore.getUserId();
        }
    }

    public static void setDynamicUserId(String userId) {
        SPUtils.put(fileName, "dynamicUserId", userId);
    }

    public static String getDynamicUserId() {
        // Same fallback rule as getUserId, applied to the dynamic id.
        String dynamicUserId = SPUtils.getString(fileName, "dynamicUserId", null);
        if (!TextUtils.isEmpty(dynamicUserId)) {
            return dynamicUserId;
        } else {
            return PassportUserStore.getDynamicUserId();
        }
    }

    public static void setUserName(String userName) {
        SPUtils.put(fileName, "userName", userName);
    }

    public static String getUserName() {
        return SPUtils.getString(fileName, "userName", null);
    }

    public static void setUserPhoto(String photo) {
        SPUtils.put(fileName, "userPhoto", photo);
    }

    public static void setUserWidget(String photo) {
        // The key is prefixed with the current user id, e.g. id 42 gives 42userWidget, so each
        // user keeps a separate widget value; a null id gives the prefix null, and a value set
        // under one id is not read back after the id changes.
        SPUtils.put(fileName, getUserId() + "userWidget", photo);
    }

    public static String getUserPhoto() {
        return SPUtils.getString(fileName, "userPhoto", null);
    }

    public static String getUserWidget() {
        return SPUtils.getString(fileName, getUserId() + "userWidget", null);
    }

    public static void setJobPosition(String jobPosition) {
        SPUtils.put(fileName, "jobPosition", jobPosition);
    }

    public static String getJobPosition() {
        return SPUtils.getString(fileName, "jobPosition", null);
    }

    public static void setCompany(String company) {
        SPUtils.put(fileName, "company", company);
    }

    public static String getCompany() {
        return SPUtils.getString(fileName, "company", null);
    }

    /**
     * 是否是新用户(刚注册)
     */
    public static void setNewAppUser(boolean flag) {
        SPUtils.put(fileName, "newAppUser", flag);
    }

    public static boolean getNewAppUser() {
        // False when never set or after clear.
        return SPUtils.getBoolean(fileName, "newAppUser", false);
    }

    public static void setIndustryName(String industryName) {
        SPUtils.put(fileName, "industryName", industryName);
    }

    public static String getIndustryName() {
        return SPUtils.getString(fileName, "industryName", null);
    }

    public static void setIndustryCode(String industryCode) {
        SPUtils.put(fileName, "industryCode", industryCode);
    }

    public static String getIndustryCode() {
        return SPUtils.getString(fileName, "industryCode", null);
    }


    public static void setPushStartTime(long startTime) {
        SPUtils.put(fileName, "pushStartTime", startTime);
    }

    public static long getPushStartTime() {
        // 0 when no push start time was stored; the end time below uses the same default.
        return SPUtils.getLong(fileName, "pushStartTime", 0L);
    }

    public static void setPushEndTime(long endTime) {
        SPUtils.put(fileName, "pushEndTime", endTime);
    }

    public static long getPushEndTime() {
        return SPUtils.getLong(fileName, "pushEndTime", 0L);
    }

    public static void setEncodedId(String encodedId) {
        SPUtils.put(fileName, "re_encodedId", encodedId);
    }

    public static void setImid(String imId) {
        SPUtils.put(fileName, "imid", imId);
    }

    public static String getImid() {
        return SPUtils.getString(fileName, "imid", null);
    }

    public static void clear() {
        // Wipes the whole re_user_info file and the session key copy in token_store.
        SPUtils.clear(fileName);
        // Without an app context only re_user_info is wiped and the token_store copy stays.
        Context context = RecruitApplication.getContext();
        if (context != null) {
            context.getSharedPreferences("token_store", Context.MODE_PRIVATE).edit().remove("sessionkey").apply();
        }
    }

    public static void setSessionKey(String sessionKey) {
        SPUtils.put(fileName, "sessionkey", sessionKey);
        // 同时写入 token_store，供 getOldSessionKey 读取
        RecruitApplication.getContext().getSharedPreferences("token_store",
                Context.MODE_PRIVATE).edit().putString("sessionkey", sessionKey).apply();

    }

    public static String getSessionKey() {
        // The token_store copy wins whenever it is non-empty; re_user_info is read only when
        // token_store holds nothing or no context exists.
        String oldKey = getOldSessionKey();
        if (!TextUtils.isEmpty(oldKey)) {
            return oldKey;
        }
        return SPUtils.getString(fileName, "sessionkey", null);
    }

    private static String getOldSessionKey() {
        Context context = RecruitApplication.getContext();
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("token_store", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when the key is missing; getSessionKey treats both
        // alike through TextUtils.isEmpty.
        return preferences.getString("sessionkey", "");
    }

}
