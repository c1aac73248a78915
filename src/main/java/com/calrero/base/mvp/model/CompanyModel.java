/*
 * Holds two company requests: loading more recommended companies by industry, and asking the
 * server to ignore a company. Each builds one NetOperate with a parameter, an endpoint and a
 * callback, then sends it.
 */
package com.calrero.base.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.param.IgnoreCompanyParam;
import com.calrero.base.net.param.RecommendCompanyParam;
import com.calrero.base.net.result.RecommendCompanyResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class CompanyModel extends BaseModel {

    //加载更多公司
    public void loadRecommendCompany(RecommendCompanyParam recommendCompanyParam, NetOperate.SimpleRequestCallBack<RecommendCompanyResult> callback) {
        // The reply is parsed into RecommendCompanyResult and delivered to the given callback.
        new NetOperate(getContext())
                .param(recommendCompanyParam)
                .urlV1(BaseUrlConstants.GATE_WAY_SEARCH_JOB_BY_INDUSTRY)
                .callBack(callback, RecommendCompanyResult.class)
                .doRequestV1();
    }


    //过滤公司
    public void ignoreCompany(IgnoreCompanyParam ignoreCompanyParam, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Gets back only a BaseResult, which is passed with the callback straight to doRequestV1.
        new NetOperate(getContext())
                .param(ignoreCompanyParam)
                .urlV1(BaseUrlConstants.GATE_WAY_COMPANY_IGNORE)
                .doRequestV1(callBack, BaseResult.class);
    }

}
