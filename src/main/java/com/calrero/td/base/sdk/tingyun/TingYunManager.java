/*
 * Wraps the Tingyun NBSAppAgent monitor. initTingYun starts it and sets an init flag. onEvent and
 * initJSMonitor do nothing until that flag is set.
 */
package com.calrero.td.base.sdk.tingyun;

import android.webkit.WebView;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;

/**
 * 描述：听云
 */

public class TingYunManager {
    private static TingYunManager instance = new TingYunManager();

    private TingYunManager() {
    }

    public static TingYunManager getInstance() {
        return instance;
    }

    public void initTingYun(String AppID, String uid) {
        // In debug builds the agent never starts and the flag stays unset, so every later call is
        // skipped.
        if (!LPPackageUtils.isDebug()) {
            // Location collection is off and the agent runs only in the main process.
            NBSAppAgent.setLicenseKey(AppID).withLocationServiceEnabled(false).withOnlyMainProcEnabled(true).start(LPBaseApplication.getApplication());
            NBSAppAgent.setUserIdentifier(uid);
            SDKSafeSpUtils.setTingYunInit();
        }
    }

    public void onEvent(String actionCode) {
        if (!SDKSafeSpUtils.hasInitTingYun()) {
            return;
        }
        NBSAppAgent.onEvent(actionCode);
    }

    public void initJSMonitor(WebView webView, int taskType) {
        if (!SDKSafeSpUtils.hasInitTingYun()) {
            return;
        }
        NBSWebChromeClient.initJSMonitor(webView, taskType);
    }

}
