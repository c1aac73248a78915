/*
 * Turns on WAF protection through SwiftApplication with a fixed key and then sets the WAF init
 * flag.
 */
package com.calrero.td.base.sdk.waf;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.sdk.SDKSafeSpUtils;

public class WafManager {
    private static WafManager instance = new WafManager();

    private WafManager() {
    }

    public static WafManager getInstance() {
        return instance;
    }

    public void init() {
        // The flag is set only after enableWaf returns, so if that call throws, the flag stays
        // unset.
        SwiftApplication.enableWaf(LPBaseApplication.getApplication(), "YOUR_WAF_KEY");
        SDKSafeSpUtils.setWafInit();
    }
}
