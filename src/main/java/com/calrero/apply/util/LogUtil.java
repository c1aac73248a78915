/*
 * Thin level-gated wrapper over android.util.Log: v prints only when logLevel is at most 0, i when
 * at most 2, e when at most 4. The one-argument forms use the fixed tag "tongdao_tag".
 */
package com.calrero.apply.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    /**
     * With the default 6 every check fails, so nothing is printed; setting it to 3 would enable e
     * only.
     */
    public static int logLevel = 6;

    private static Context mContext;
    
    public static void v(String TAG, String info) {
        if (logLevel <= 0) {
            Log.v(TAG, info);
        }
    }
    
    public static void i(String message) {
        i("tongdao_tag", message);
    } 

    public static void i(String TAG, String info) {
        if (logLevel <= 2) {
            Log.i(TAG, info);
        }
    }
    
    public static void e(String info) {
        e("tongdao_tag", info);
    } 
    
    public static void e(String TAG, String info) {
        if (logLevel <= 4) {
            // A null message is replaced by a fixed placeholder under the default tag, so Log.e is
            // never given null.
            if (info != null) {
                Log.e(TAG, info);
            } else {
                Log.e("tongdao_tag", "info null");
            }
        }
    }

}
