/*
 * Request parameters reporting the client's scene versions and screen size. The constructor fills
 * both values from AppDiffManager and ScreenUtils at the moment of creation.
 */
package com.calrero.recruit.net.param;

import com.calrero.commtool.ScreenUtils;
import com.calrero.recruit.util.AppDiffManager;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.HashMap;
import java.util.Map;

public class AppDiffDataParam extends BaseParamBean {
    @Parma
    public Map<String, Integer> sceneVersionMap;

    @Parma
    public String deviceScreen;

    public AppDiffDataParam() {
        sceneVersionMap = new HashMap<String, Integer>();
        sceneVersionMap.put("APP_R_REC", AppDiffManager.get().getRecommendVersion());
        // Three keys (APP_R_TAB, APP_RH_LS and APP_RB_LS) all carry the tab version; only
        // APP_R_REC uses the recommend version.
        sceneVersionMap.put("APP_R_TAB", AppDiffManager.get().getTabVersion());
        sceneVersionMap.put("APP_RH_LS", AppDiffManager.get().getTabVersion());
        sceneVersionMap.put("APP_RB_LS", AppDiffManager.get().getTabVersion());
        // Formatted as width*height, e.g. a 1080 by 2340 screen gives "1080*2340".
        this.deviceScreen = ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
    }

}
