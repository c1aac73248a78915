/*
 * Decides whether the screen has a notch by checking the device manufacturer. For one maker it
 * calls a vendor class through reflection; for another it reads a boolean system property through
 * the hidden SystemProperties class. Every other manufacturer gets false, and any reflection
 * failure is printed and also gives false.
 */
package com.calrero.live.utils;

import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LiveNotchScreenUtils {

    /**
     * 判断是否为刘海屏（仅识别华为、小米）
     * @return true为刘海屏，false为非刘海屏
     */
    public static boolean hasNotchInScreen(Context context, WindowInsets windowInsets){
            // The manufacturer is compared without regard to case. The windowInsets argument plays
            // no part in the result.
            if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                return hasNotchScreenInHuawei(context);
            }else if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                return hasNotchScreenInMi(context);
           }
        return false;
    }

    /**
     * 华为刘海屏检测
     */
    private static boolean hasNotchScreenInHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // The vendor class is loaded through the context's class loader. Where it does not
            // exist, ClassNotFoundException is caught and the result stays false.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is a static method, so the receiver passed to invoke is ignored.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 小米刘海屏检测
     */
    private static boolean hasNotchScreenInMi(Context context) {
        try {
            Class.forName("android.os.SystemProperties");
           // getBoolean is static, so it is invoked with null. A false default is used when the
           // property is not set.
           return  (Boolean)Class.forName("android.os.SystemProperties").getMethod("getBoolean",String.class,boolean.class).invoke(null,"ro.miui", false);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
