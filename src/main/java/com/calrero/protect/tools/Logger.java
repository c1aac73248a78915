/*
 * Static logging helpers that write under the SafetyDetection class name as tag. Every method
 * returns at once unless isOpen is true, and iTimeLog appends the milliseconds elapsed since the
 * last initTime call.
 */
package com.calrero.protect.tools;

import android.util.Log;

import com.calrero.protect.SafetyDetection;

/**
 *  Logger.
 */
public final class Logger {

    private static boolean isOpen = false;

    /**
     * TAG
     */
    private static final String TAG = SafetyDetection.class
            .getName();

    private static long startTime = 0;

    /**
     * log输出
     */

    public static void initTime(){
        if (!isOpen){
            return;
        }
        startTime = System.currentTimeMillis();
    }
    public static  void iTimeLog(String pLog){
        if (!isOpen){
            return;
        }
        // Before any initTime call startTime is 0, so the printed value is the full current time
        // in milliseconds.
        Log.i(TAG, pLog+":"+(System.currentTimeMillis() - startTime));
    }
        public static  void i(String pLog){
        if (!isOpen){
            return;
        }
        Log.i(TAG, pLog);
    }

    public static void  e(String pLog){
        if (!isOpen){
            return;
        }
        Log.e(TAG, pLog);

    }
}
