package com.ellaria.analytics.util;

import android.content.Context;

/**
 * Stores and reads one user key string in a private preferences file named "analytics_sp".
 */
public class SPUtils {

    private static final String USER_KEY = "user_key";
    private static final String ANALYTICS_SP = "analytics_sp";

    public static void setUserKey(Context context,String key) {

        // apply writes to disk asynchronously, but a following getUserKey already sees the new
        // value.
        context.getSharedPreferences(ANALYTICS_SP,Context.MODE_PRIVATE).edit().putString(USER_KEY,key).apply();
    }

    public static String getUserKey(Context context) {
        // Returns an empty string when no key was ever saved.
        return context.getSharedPreferences(ANALYTICS_SP,Context.MODE_PRIVATE).getString(USER_KEY,"");
    }
}
