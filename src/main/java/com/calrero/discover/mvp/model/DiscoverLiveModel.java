/*
 * Fetches one page of recent label lives. It sends the caller's page parameter bean as the request
 * parameters and lets the network layer parse the reply as LabelLivePageResult for the callback.
 */
package com.calrero.discover.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.discover.bean.LabelLivePageParamBean;
import com.calrero.discover.net.result.LabelLivePageResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class DiscoverLiveModel extends BaseModel {
    public void getLabelLiveRecentListPage(LabelLivePageParamBean paramBean, NetOperate.SimpleRequestCallBack<LabelLivePageResult> callback) {
        new NetOperate<>(getContext()).urlV1(BaseUrlConstants.DISCOVER_RECENT_LABEL_LIVE_LIST_PAGE)
                .param(paramBean).doRequestV1(callback, LabelLivePageResult.class, null, false);
    }
}
