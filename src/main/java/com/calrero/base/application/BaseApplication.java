/*
 * Static access to the application object. Both methods get it from the BridgeAppProviderManager
 * singleton, so they return the same object, one typed as Context and one as Application.
 */
package com.calrero.base.application;

import android.app.Application;
import android.content.Context;

import com.calrero.lovebridge.manager.BridgeAppProviderManager;

/**
 * App Application
 */
public class BaseApplication{

    public static Context getGlobalContext() {
        return BridgeAppProviderManager.getInstance().getApplication();
    }

    public static Application getApplication() {
        return BridgeAppProviderManager.getInstance().getApplication();
    }

}
