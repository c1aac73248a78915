/*
 * Provides one eagerly created instance. Each init method hands off to a dedicated manager and
 * returns this, so calls can be chained. initTalkingData also turns off location and wifi data
 * right after init. initHuawei only starts the ap_hu channel activation report.
 */
package com.calrero.td.base.sdk;

import com.calrero.td.base.sdk.channel.ChannelOPManager;
import com.calrero.td.base.sdk.talkingdata.TalkingDataManager;
import com.calrero.td.base.sdk.tingyun.TingYunManager;
import com.calrero.td.base.sdk.waf.WafManager;

public class ThirdSDKManager {

    private static ThirdSDKManager instance = new ThirdSDKManager();

    private ThirdSDKManager() {

    }

    public static ThirdSDKManager getInstance() {
        return instance;
    }

    public ThirdSDKManager initTingYun(String productId, String productSecret) {
        TingYunManager.getInstance().initTingYun(productId, productSecret);
        return this;
    }

    public ThirdSDKManager initTalkingData() {
        TalkingDataManager
                .getInstance()
                .initTalkingData()
                .setLocationAndWifiDataDisable();
        return this;
    }

    public ThirdSDKManager initHuawei() {
        ChannelOPManager.getInstance().activeHW();
        return this;
    }


    public ThirdSDKManager initWaf() {
        WafManager.getInstance().init();
        return this;
    }

}
