/*
 * Contract the app module implements so that other modules, through BridgeAppProviderManager, can
 * reach the Application and drive the start-node sequence. It extends IProvider directly rather
 * than IModuleBaseProvider, so it declares no getApplicationLifeListener.
 */
package com.calrero.lovebridge.provider;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppStartNodeWholeConfig;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.OnStartNodeAllCompleteListener;

public interface IBridgeAppProvider extends IProvider {
    Application getApplication();

    void addAppStartNodeListener(IAppStartNodeListener listener);

    void addAppWakeUpListener(IAppWakeUpListener listener);

    void closeSplashPage();

    /**
     * Called by BridgeAppProviderManager.completeItemAppStartNode with a node key and that node's
     * result data.
     */
    void onItemNodeComplete(String key, Object data);

    void setAppStartNodeWholeConfig(IAppStartNodeWholeConfig nodeWholeConfig);

    void moveToNextAppStartNode();

    void dispatchAppStartNode(Intent intent, OnStartNodeAllCompleteListener listener);
}
