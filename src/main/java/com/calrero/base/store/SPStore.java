/*
 * Reads the device UUID from the shared preferences manager, or an empty string if it is unset.
 */
package com.calrero.base.store;

import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.SharedPreferencesManager;

/**
 * SharedPreferences 公共库
 * 无用户信息的值
 */

public class SPStore {
    public static String getUUID() {
        return SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID,"");
    }
}
