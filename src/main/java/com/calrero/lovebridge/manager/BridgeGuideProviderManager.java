package com.calrero.lovebridge.manager;

import com.calrero.lovebridge.provider.IBridgeGuideProvider;

/**
 * Reports whether the permission guide was shown and opens its page by delegating to the guide
 * provider fetched on each call, with no effect when none is found.
 */
public class BridgeGuideProviderManager extends BaseManager {

    private BridgeGuideProviderManager() {
    }

    private static BridgeGuideProviderManager instance = new BridgeGuideProviderManager();

    public static BridgeGuideProviderManager getInstance() {
        return instance;
    }

    public boolean isPermissionGuideShown() {
        IBridgeGuideProvider guideProvider = BridgeProviderManager.getInstance().getGuideProvider();
        if (guideProvider != null) {
            return guideProvider.isPermissionGuideShown();
        }
        // False is the fallback when no guide provider exists, so callers cannot tell "not shown"
        // apart from "no provider".
        return false;
    }

    public void startPermissionGuideActivity() {
        IBridgeGuideProvider guideProvider = BridgeProviderManager.getInstance().getGuideProvider();
        if (guideProvider != null) {
            guideProvider.startPermissionGuideActivity();
        }
    }
}
