package com.calrero.aegislog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Values for privacy-compliance records.
 */
public class SecurityUtils {

    /**
     * A random id made on first use and kept in "aegislog_sp", so records of one install share it.
     */
    public static synchronized String getConversationId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("aegislog_sp", Context.MODE_PRIVATE);
        String id = sp.getString("conversation_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("conversation_id", id).apply();
        }
        return id;
    }

    /**
     * The app's label, or "" when it cannot be read.
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }
}
