/*
 * Keeps two strings in the private preferences file "aegislog_sp": an OAID under "oaid_key" and an
 * SDK-disabled value under "LPAegisLogSDKDisabled". The setters use apply, which saves to disk in
 * the background while later getters see the new value at once. Both getters return "" when
 * nothing has been stored.
 */
package com.calrero.aegislog.utils;

import android.content.Context;

public class SPUtils {
    public static void setOaIdKey(Context context, String oaid){
        context.getSharedPreferences("aegislog_sp", Context.MODE_PRIVATE).edit().putString("oaid_key",oaid).apply();
    }

    public static String getOaIdKey(Context context){
        return context.getSharedPreferences("aegislog_sp", Context.MODE_PRIVATE).getString("oaid_key","");
    }

    public static void setSDKDisabled(Context context, String disabled){
        context.getSharedPreferences("aegislog_sp", Context.MODE_PRIVATE).edit().putString("LPAegisLogSDKDisabled",disabled).apply();
    }

    public static String getSDKDisabled(Context context){
        return context.getSharedPreferences("aegislog_sp", Context.MODE_PRIVATE).getString("LPAegisLogSDKDisabled","");
    }
}
