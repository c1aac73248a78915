/*
 * Forwards app-level calls to whichever IBridgeAppProvider the router returns at the moment of the
 * call: reaching the Application, registering start-node and wake-up listeners, closing the splash
 * page, and driving start-node dispatch. Each method asks BridgeProviderManager for the provider
 * again on every call instead of caching it, so a provider registered after this singleton exists
 * is still reached. When the lookup yields null, void methods do nothing and getApplication
 * returns null. The class keeps no state beyond its single instance.
 */
package com.calrero.lovebridge.manager;

import android.app.Application;
import android.content.Intent;

import com.calrero.lovebridge.provider.IBridgeAppProvider;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppStartNodeWholeConfig;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.OnStartNodeAllCompleteListener;

/**
 * ClassDescription: 具体路由翻译的管理类
 * 对应一个Module制定的 provider接口
 */
public class BridgeAppProviderManager extends BaseManager {

    private BridgeAppProviderManager() {
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static BridgeAppProviderManager instance = new BridgeAppProviderManager();

    public static BridgeAppProviderManager getInstance() {
        return instance;
    }

    /**
     * 获取Application
     */
    public Application getApplication() {
        IBridgeAppProvider appProvider = BridgeProviderManager.getInstance().getAppProvider();
        if (appProvider != null) {
            return appProvider.getApplication();
        }
        // Callers must handle null here, because without an app provider there is no Application
        // to hand back.
        return null;
    }

    public void addAppStartNodeListener(IAppStartNodeListener listener) {
        IBridgeAppProvider appProvider = BridgeProviderManager.getInstance().getAppProvider();
        if (appProvider != null) {
            appProvider.addAppStartNodeListener(listener);
        }
    }

    public void addAppWakeUpListener(IAppWakeUpListener listener) {
        IBridgeAppProvider appProvider = BridgeProviderManager.getInstance().getAppProvider();
        if (appProvider != null) {
            appProvider.addAppWakeUpListener(listener);
        }
    }

    public void closeSplashPage() {
        IBridgeAppProvider appProvider = BridgeProviderManager.getInstance().getAppProvider();
        if (appProvider != null) {
            appProvider.closeSplashPage();
        }
    }

    /**
     * The provider method has a different name: onItemNodeComplete receives the key and data
     * unchanged.
     */
    public void completeItemAppStartNode(String key, Object data) {
        IBridgeAppProvider appProvider = BridgeProviderManager.getInstance().getAppProvider();
        if (appProvider != null) {
            appProvider.onItemNodeComplete(key, data);
        }
    }

    public void setAppStartNodeWholeConfig(IAppStartNodeWholeConfig nodeWholeConfig) {
        IBridgeAppProvider appProvider = BridgeProviderManager.getInstance().getAppProvider();
        if (appProvider != null) {
            appProvider.setAppStartNodeWholeConfig(nodeWholeConfig);
        }
    }

    public void moveToNextAppStartNode() {
        IBridgeAppProvider appProvider = BridgeProviderManager.getInstance().getAppProvider();
        if (appProvider != null) {
            appProvider.moveToNextAppStartNode();
        }
    }

    /**
     * With no provider the listener is never called, so code waiting for all start nodes to
     * complete gets no notification.
     */
    public void dispatchAppStartNode(Intent intent, OnStartNodeAllCompleteListener listener) {
        IBridgeAppProvider appProvider = BridgeProviderManager.getInstance().getAppProvider();
        if (appProvider != null) {
            appProvider.dispatchAppStartNode(intent, listener);
        }
    }
}
