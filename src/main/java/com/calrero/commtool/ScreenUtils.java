/*
 * Reports the default display's width and height in pixels, read through the application context's
 * WindowManager.
 */
package com.calrero.commtool;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关工具类
 */
public class ScreenUtils {
    private static Context mAppContext = CommToolAppDelegate.getAppContext();

    /**获取屏幕的宽度
     * @return
     */
    public static int getScreenWidth(){
        WindowManager wm =(WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills outMetrics in place. Both methods repeat this same lookup and differ
        // only in the field they return.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**获取屏幕的高度
     * @return
     */
    public static int getScreenHeight(){
        WindowManager wm =(WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }
}
