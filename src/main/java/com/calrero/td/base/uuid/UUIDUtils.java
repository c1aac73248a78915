/*
 * Static helpers that keep the device UUID and an activation flag in preferences, and read device
 * facts for the activation request. UUIdManager checks and saves the UUID here, then on a
 * background thread reads the flag, collects the device facts and clears the flag after a non-null
 * activation response.
 */
package com.calrero.td.base.uuid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.utils.TDMD5Utils;

public class UUIDUtils {

    public static boolean hasUUID() {
        String uuid = SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID, "");
        // An empty stored value counts as absent, so saving an empty string leaves hasUUID false
        // and initUUID will request a UUID again.
        return !TextUtils.isEmpty(uuid);
    }

    public static void saveUUID(String uuid) {
        SharedPreferencesManager.putString(ParamHandler.DEVICE_UUID, uuid);
    }

    static String getUUID() {
        return SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID, "");
    }

    public static boolean isNeedActivate() {
        // Defaults to true, so a fresh install needs activation until setActivated stores false.
        return SPUtils.getBoolean("is_activation", true);
    }

    public static void setActivated() {
        SPUtils.put("is_activation", false);
    }

    /**
     * 设备型号
     * */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * 系统版本
     * */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 网络类型
     * */
    public static String getNetwork() {
        ConnectivityManager connMgr = (ConnectivityManager) LPBaseApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if(networkInfo == null){
            // With no active network the text null is returned instead of a null reference, so the
            // network field is never null.
            return "null";
        }
        return networkInfo.getTypeName();
    }

    /**
     * 运营商
     * */
    public static String getTelOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) LPBaseApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * 安卓设备唯一标识
     * */
    public static String getAndroidId() {
        return Settings.System.getString(LPBaseApplication.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAdditionalId(String key) {
        // Hashes the whole key with TDMD5Utils; getUUIDParam passes strings of the form
        // millis_userKey or millis_randomNumber.
        return TDMD5Utils.md5(key);
    }
}
