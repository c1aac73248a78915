/*
 * Implements IBridgeAppProvider as a thin adapter. Every start-node call goes unchanged to the
 * AppStartDispatchManager singleton, so registering listeners, setting the node config, reporting
 * completions and advancing all act on that one shared dispatcher. The application instance comes
 * from LPApplication, and the splash page is closed through LPActivityStackManager.
 */
package com.selvolia.recruit.providerimpl;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.lovebridge.provider.IBridgeAppProvider;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppStartNodeWholeConfig;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.OnStartNodeAllCompleteListener;
import com.selvolia.recruit.activity.LPSplashActivity;
import com.selvolia.recruit.application.LPApplication;
import com.selvolia.recruit.manager.AppStartDispatchManager;

public class BridgeAppProviderImpl implements IBridgeAppProvider {

    /**
     * Does nothing, because the provider keeps no state of its own that needs setting up.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Application getApplication() {
        return LPApplication.getApplication();
    }

    @Override
    public void addAppStartNodeListener(IAppStartNodeListener appStartNode) {
        AppStartDispatchManager.getInstance().addStartNodeListener(appStartNode);
    }

    @Override
    public void addAppWakeUpListener(IAppWakeUpListener listener) {
        AppStartDispatchManager.getInstance().addAppWakeUpListener(listener);
    }

    @Override
    public void closeSplashPage() {
        // Finishes LPSplashActivity through the stack manager by class, so no reference to the
        // splash instance is needed here.
        LPActivityStackManager.getInstance().finishActivityByClass(LPSplashActivity.class);
    }

    @Override
    public void onItemNodeComplete(String itemNodeName, Object result) {
        AppStartDispatchManager.getInstance().onAppItemStartNodeComplete(itemNodeName, result);
    }


    @Override
    public void setAppStartNodeWholeConfig(IAppStartNodeWholeConfig config) {
        AppStartDispatchManager.getInstance().setAppStartNodeConfig(config);
    }

    @Override
    public void moveToNextAppStartNode() {
        AppStartDispatchManager.getInstance().moveToNextAppStartNode();
    }

    @Override
    public void dispatchAppStartNode(Intent intent, OnStartNodeAllCompleteListener listenerWithIntent) {
        // Dispatch maps to runAppStartNode, which receives both the intent and the all-complete
        // listener.
        AppStartDispatchManager.getInstance().runAppStartNode(intent, listenerWithIntent);
    }


}
