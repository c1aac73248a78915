package com.calrero.lovebridge.manager;

import android.content.Context;

import com.calrero.lovebridge.provider.IBridgeApplyTempProvider;
import com.calrero.td.base.interfaces.ICommonCallback;

/**
 * Forwards apply-related calls to the IBridgeApplyTempProvider fetched fresh on each call, and
 * does nothing when none is found. It holds no state beyond its single instance.
 */
public class BridgeApplyTempProviderManager {

    private BridgeApplyTempProviderManager() {
    }

    /**
     * Built at class load, so getInstance needs no lock and never returns null.
     */
    private static BridgeApplyTempProviderManager instance = new BridgeApplyTempProviderManager();

    public static BridgeApplyTempProviderManager getInstance() {
        return instance;
    }

    public void startApplyWebViewActivity(String url) {
        IBridgeApplyTempProvider applyTempProvider = BridgeProviderManager.getInstance().getApplyTempProvider();
        if (applyTempProvider != null) {
            applyTempProvider.startApplyWebViewActivity(url);
        }
    }

    public void quitAccount(Context context) {
        IBridgeApplyTempProvider applyTempProvider = BridgeProviderManager.getInstance().getApplyTempProvider();
        if (applyTempProvider != null) {
            applyTempProvider.quitAccount(context);
        }
    }

    /**
     * The hot-line value arrives only through the callback; if no provider is found, the callback
     * is never invoked, so callers should not block waiting for it.
     */
    public void getHotLine(ICommonCallback<String> callback) {
        IBridgeApplyTempProvider applyTempProvider = BridgeProviderManager.getInstance().getApplyTempProvider();
        if (applyTempProvider != null) {
            applyTempProvider.getHotLine(callback);
        }
    }
}
