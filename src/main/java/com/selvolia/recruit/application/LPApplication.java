/*
 * Application class that forwards lifecycle callbacks to IApplicationLifeListener instances
 * gathered by AppUtils, supplies the SDK config and response listeners, and routes push clicks to
 * AppStartDispatchManager. onSafeCreate refills the static listener list and then notifies it of
 * onCreate, so the list is filled before any dispatch. onTerminate, onLowMemory, onTrimMemory and
 * onConfigurationChanged each call super first, then forward to every non-null listener.
 * isAllowedProcess answers the base class by checking the process name with AppUtils.isLPApp, and
 * the framework entry points attachBaseContext and onCreate are wrapped with NBS instrumentation
 * hooks.
 */
package com.selvolia.recruit.application;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.OnSDKConfigListener;
import com.calrero.td.base.sdk.SDKConstant;
import com.calrero.td.base.sdk.push.OnSDKResponseListener;
import com.calrero.webview.LPWebViewHolder;
import com.selvolia.recruit.manager.AppStartDispatchManager;
import com.selvolia.recruit.utils.AppLog;
import com.selvolia.recruit.utils.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class LPApplication extends LPBaseApplication implements OnSDKResponseListener {
    /**
     * Static list shared by every dispatch method. It is cleared and refilled in
     * initApplicationLifeListener, so a repeated onSafeCreate replaces the listeners rather than
     * adding duplicates.
     */
    private static List<IApplicationLifeListener> applicationLifeListeners = new ArrayList<>();

    // Vector drawables from resources on pre-Lollipop devices
    static {
        // Runs once, when the class loads, and turns on vector drawables from resources only below
        // API 21.
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
    }

    @Override
    public boolean isAllowedProcess(String currentProgessName) {
        AppLog.i("current process name：" + currentProgessName);
        // The process name is logged and reported before the check, so each process that calls
        // this is recorded whether it is allowed or not.
        AppUtils.sendProgressNameLog(currentProgessName);
        return AppUtils.isLPApp(currentProgessName);
    }

    @Override
    public OnSDKConfigListener getSDKConfigListener() {
        // A new SDKConfigListenerImpl is created on each call.
        return new SDKConfigListenerImpl();
    }

    @Override
    public OnSDKResponseListener getSDKResponseListener() {
        // This class handles SDK responses itself through onClickPush.
        return this;
    }

    @Override
    public void onSafeCreate() {
        // Listeners must be loaded before dispatchOnCreate, or the create event would reach an
        // empty list.
        initApplicationLifeListener();
        dispatchOnCreate();
        LPWebViewHolder.init(this);
        //设置 appId
        SDKConstant.LP_WX_ID = "YOUR_WX_APP_ID";
    }

    private void initApplicationLifeListener() {
        applicationLifeListeners.clear();
        // AppUtils looks listeners up by the name string passed here; they are added in the order
        // returned, which becomes the dispatch order.
        applicationLifeListeners.addAll(AppUtils.getApplicationLifeList(this, "ApplicationLifeListenerImpl"));
    }

    private void dispatchOnCreate() {
        // An empty list skips the loop entirely, and null entries inside it are skipped one by
        // one.
        if (!ListUtils.isEmpty(applicationLifeListeners)) {
            for (IApplicationLifeListener applicationLifeListener : applicationLifeListeners) {
                if (applicationLifeListener != null) {
                    applicationLifeListener.onCreate(this);
                }
            }
        }
    }

    @Override
    public void onTerminate() {
        // super runs before the listeners are told, here and in the memory and configuration
        // callbacks below.
        super.onTerminate();
        dispatchOnTerminate();
    }

    private void dispatchOnTerminate() {
        if (!ListUtils.isEmpty(applicationLifeListeners)) {
            for (IApplicationLifeListener applicationLifeListener : applicationLifeListeners) {
                if (applicationLifeListener != null) {
                    applicationLifeListener.onTerminate();
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        dispatchOnLowMemory();
    }

    private void dispatchOnLowMemory() {
        if (!ListUtils.isEmpty(applicationLifeListeners)) {
            for (IApplicationLifeListener applicationLifeListener : applicationLifeListeners) {
                if (applicationLifeListener != null) {
                    applicationLifeListener.onLowMemory();
                }
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        dispatchOnTrimMemory(level);
    }

    /**
     * The level from the system is passed unchanged to each listener.
     */
    private void dispatchOnTrimMemory(int level) {
        if (!ListUtils.isEmpty(applicationLifeListeners)) {
            for (IApplicationLifeListener applicationLifeListener : applicationLifeListeners) {
                if (applicationLifeListener != null) {
                    applicationLifeListener.onTrimMemory(level);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dispatchOnConfigurationChanged(newConfig);
    }

    private void dispatchOnConfigurationChanged(Configuration newConfig) {
        // There is no ListUtils.isEmpty check here; the list field is created at declaration and
        // only cleared, so an empty list just makes the loop do nothing.
        for (IApplicationLifeListener applicationLifeListener : applicationLifeListeners) {
            if (applicationLifeListener != null) {
                applicationLifeListener.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onClickPush(PushMsgBean pushMsgBean) {
        AppLog.i("onClickPush：pushMsgBean" + pushMsgBean);
        // Only pushes with a non-empty payload are dispatched, with a null second argument; others
        // are only logged.
        if (!TextUtils.isEmpty(pushMsgBean.getPayload())) {
            AppStartDispatchManager.getInstance().dispatchPush(pushMsgBean, null);
        }
    }

    public static LPBaseApplication getApplication() {
        // Static accessor returning whatever instance the base class holds, typed as
        // LPBaseApplication.
        return LPBaseApplication.getApplication();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The begin hook runs before super and the end hook after it, so the trace spans the base
        // context attach.
        NBSAppInstrumentation.attachBaseContextBeginIns(base);
        super.attachBaseContext(base);
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        NBSAppInstrumentation.applicationCreateEndIns();
    }
}
