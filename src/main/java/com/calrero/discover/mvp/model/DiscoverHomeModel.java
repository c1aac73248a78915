/*
 * Fetches discover home news: it builds a request for the news endpoint, and the network layer
 * parses the reply as DiscoverNewsResult and hands it to the caller's callback.
 */
package com.calrero.discover.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.discover.net.result.DiscoverNewsResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class DiscoverHomeModel extends BaseModel {
    public DiscoverHomeModel() {
    }

    public void loadNews(NetOperate.SimpleRequestCallBack<DiscoverNewsResult> callBack) {
        new NetOperate<>(getContext()).urlV1(BaseUrlConstants.DISCOVER_HOME_NEWS)
                .callBack(callBack, DiscoverNewsResult.class).doRequestV1();
    }
}
