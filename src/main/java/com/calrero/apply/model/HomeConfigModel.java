/*
 * Fetches the home tab configuration from its gateway endpoint and delivers it to the caller as a
 * HomeTabConfigResult.
 */
package com.calrero.apply.model;

import com.calrero.apply.net.result.HomeTabConfigResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class HomeConfigModel extends com.calrero.base.mvp.model.BaseModel {

    public void getHomeConfigModel(NetOperate.SimpleRequestCallBack<HomeTabConfigResult> listener) {
        // No parameters are attached. The request only names the endpoint and the result class the
        // callback receives.
        new NetOperate<HomeTabConfigResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_HOME_TAB_CONFIG)
                .doRequestV1(listener, HomeTabConfigResult.class);
    }
}
