package com.calrero.td.base.interfaces;

import android.app.Activity;

/**
 * description： 应用程序切换前后台状态监听
 */
public interface IAppStateChangeListener {

    /**
     * 切换到前台
     */
    void onAppToForeground(Activity activity);

    /**
     * 切换到后台
     */
    void onAppToBackground(Activity activity);

}
