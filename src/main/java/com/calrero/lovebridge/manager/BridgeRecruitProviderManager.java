package com.calrero.lovebridge.manager;

import com.calrero.lovebridge.provider.IBridgeRecruitProvider;

/**
 * Opens the recruit web page by passing the URL to the recruit provider fetched on each call;
 * nothing happens if none is found.
 */
public class BridgeRecruitProviderManager {

    private BridgeRecruitProviderManager() {
    }

    /**
     * Eager singleton, created once at class load.
     */
    private static BridgeRecruitProviderManager instance=new BridgeRecruitProviderManager();

    public static BridgeRecruitProviderManager getInstance(){
        return instance;
    }

    public void startRecruitWebViewActivity(String recruitUrl) {
        IBridgeRecruitProvider recruitProvider = BridgeProviderManager.getInstance().getRecruitProvider();
        if (recruitProvider!=null){
            recruitProvider.startRecruitWebViewActivity(recruitUrl);
        }
    }

}
