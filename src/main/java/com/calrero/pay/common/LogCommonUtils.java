/*
 * Reads device facts from android.os.Build for logging: the OS release string and a
 * "manufacturer-model" label.
 */
package com.calrero.pay.common;

import android.os.Build;

public class LogCommonUtils
{
    public static String getSystemVersion()
    {
        return Build.VERSION.RELEASE;
    }
    public static String getSystemModel()
    {
        return  Build.MANUFACTURER +"-" + Build.MODEL;
    }

}
