/*
 * Process-wide singleton that keeps the application context, caches the status bar height in
 * pixels, and on init loads the base theme colors into ColorBrandUtil before reading the status
 * bar height.
 */
package com.ellaria.uicomponent.manager;

import android.content.Context;
import android.content.res.Resources;

import com.ellaria.uicomponent.utils.ColorBrandUtil;

public class UIComponentManager {

    private Context mApplicationContext;
    private int mStatusHeight = 0;

    public static class ManagerHandler {
        /**
         * Created when ManagerHandler is first initialized, which the JVM does on the first
         * getInstance call.
         */
        static UIComponentManager UIComponentManager = new UIComponentManager();
    }

    public static UIComponentManager getInstance() {
        return ManagerHandler.UIComponentManager;
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public int getStatusBarHeight(Context context) {
        // Zero doubles as "not read yet", so if the dimen is missing the lookup repeats on every
        // call and 0 is returned.
        if (mStatusHeight == 0) {
            Resources resources = context.getApplicationContext().getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                mStatusHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return mStatusHeight;
    }

    public void init(Context context) {
        // Any exception is printed and swallowed and the steps after it are skipped, so
        // mApplicationContext can be set while the theme colors are not.
        try {
            mApplicationContext = context.getApplicationContext();
            ColorBrandUtil.initBaseThemeColor(context);
            getStatusBarHeight(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}
