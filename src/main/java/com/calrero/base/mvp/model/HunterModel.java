/*
 * Loads more recommended headhunters by posting a RecommendHunterParam and parsing the reply into
 * RecommendHunterResult.
 */
package com.calrero.base.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.param.RecommendHunterParam;
import com.calrero.base.net.result.RecommendHunterResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class HunterModel extends BaseModel {

    //加载更多猎头
    public void loadRecommendHunter(RecommendHunterParam recommendHunterParam, NetOperate.SimpleRequestCallBack<RecommendHunterResult> callback) {
        // The parameter, endpoint and callback are all set on the builder before doRequestV1 sends
        // the request.
        new NetOperate(getContext())
                .param(recommendHunterParam)
                .urlV1(BaseUrlConstants.GATE_WAY_DISCOVER_HOME_HUNTER)
                .callBack(callback, RecommendHunterResult.class)
                .doRequestV1();
    }

}
