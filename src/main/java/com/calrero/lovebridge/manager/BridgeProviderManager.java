/*
 * Package-private lookup point that the bridge managers use to fetch each module's provider from
 * LPRouter's service manager by a fixed path string. Every getter performs a new lookup and casts
 * the result, keeping no reference of its own. The managers in this package check each result for
 * null before use.
 */
package com.calrero.lovebridge.manager;

import com.calrero.lovebridge.provider.IBridgeAppProvider;
import com.calrero.lovebridge.provider.IBridgeApplyTempProvider;
import com.calrero.lovebridge.provider.IBridgeGuideProvider;
import com.calrero.lovebridge.provider.IBridgeLoginProvider;
import com.calrero.lovebridge.provider.IBridgeRecruitProvider;
import com.calrero.router.core.LPRouter;

class BridgeProviderManager extends BaseManager {

    private BridgeProviderManager() {
    }

    private static BridgeProviderManager instance = new BridgeProviderManager();

    public static BridgeProviderManager getInstance() {
        return instance;
    }

    /**
     * A null lookup result casts to null, which callers check. A service registered under this
     * path that does not implement the interface would throw ClassCastException here.
     */
    IBridgeAppProvider getAppProvider() {
        return (IBridgeAppProvider) LPRouter.getInstance().getServiceManager().getBaseService("/app/lptd://lp/f/appModule");
    }

    IBridgeLoginProvider getLoginProvider() {
        return (IBridgeLoginProvider) LPRouter.getInstance().getServiceManager().getBaseService("/login/lptd://lp/f/loginModule");
    }

    IBridgeGuideProvider getGuideProvider() {
        return (IBridgeGuideProvider) LPRouter.getInstance().getServiceManager().getBaseService("/guide/lptd://lp/f/guideModule");
    }

    IBridgeApplyTempProvider getApplyTempProvider() {
        return (IBridgeApplyTempProvider) LPRouter.getInstance().getServiceManager().getBaseService("/apply/lptd://lp/f/applyTempModule");
    }

    IBridgeRecruitProvider getRecruitProvider() {
        return (IBridgeRecruitProvider) LPRouter.getInstance().getServiceManager().getBaseService("/recruit/lptd://lp/f/recruitModuleProvider");
    }
}
