/*
 * Keeps the user id, session key and device UUID in static fields, and reads a value from stored
 * preferences only while its cached copy is blank. The setters change memory only: nothing in this
 * class writes back to storage.
 */
package com.calrero.swift.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserStoreUtil {

    public static String fileName = "token_store";
    private static String mUserId = "";
    private static String mSessionKey;
    private static String uuid;

    public static String DEVICE_UUID = "device_uuid";

    public static void setmSessionKey(String mSessionKey) {
        UserStoreUtil.mSessionKey = mSessionKey;
    }

    public static void setmUserId(String mUserId) {
        UserStoreUtil.mUserId = mUserId;
    }
    public static void setUuid(String uuid) {
        UserStoreUtil.uuid = uuid;
    }

    public static String getUserId(Context c) {
        // A blank cache reads "user_id" from the "token_store" preferences. A missing key yields
        // "", so the cache stays blank and the next call reads storage again.
        if (StringUtils.isBlank(mUserId)){
            SharedPreferences preferences = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            mUserId = preferences.getString("user_id", "");
        }else{
            return mUserId;
        }
         return mUserId;
    }

    public static String getSessionKey(Context c) {
        // Same lookup as getUserId, using the "sessionkey" entry.
        if (StringUtils.isBlank(mSessionKey)){
            SharedPreferences preferences = c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            mSessionKey = preferences.getString("sessionkey", "");
        }else{
            return mSessionKey;
        }
        return mSessionKey;
    }

    /**
     * 获取uuid 先查询内存中是否存在 如果不存在 再查询XML中是否存在
     */
    public static String getUuid() {
        String uuid_xml = null;
        // On a cache miss this returns uuid_xml, not the field. The two match when the stored
        // value is non-blank. When the stored value is blank, it is returned while the cache stays
        // unset.
        if (StringUtils.isBlank(uuid)) {
            uuid_xml = SharedPreferencesManager.getString(DEVICE_UUID, "");
            if (!StringUtils.isBlank(uuid_xml))
                uuid = uuid_xml;
        } else
            return uuid;
        return uuid_xml;
    }
}
