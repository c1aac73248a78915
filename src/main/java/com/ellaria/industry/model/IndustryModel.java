/*
 * Implements the industry data layer with NetOperate. Each call creates its own NetOperate for the
 * given context, passes the param bean, targets the gateway host plus a fixed API path, and hands
 * the response, parsed into the given result class, to the listener.
 */
package com.ellaria.industry.model;

import android.content.Context;

import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.ellaria.industry.global.LPNewIndustriesClient;
import com.ellaria.industry.model.param.IndustryParam;
import com.ellaria.industry.model.param.IndustrySuggestParam;
import com.ellaria.industry.model.result.IndustriesResult;
import com.ellaria.industry.model.result.IndustrySuggestResult;

public class IndustryModel implements IIndustryModel {

    public IndustryModel() {

    }

    /**
     * Resolves the host on every call, so a configuration supplied later through init applies to
     * later requests.
     */
    private final String getUrl(String unescaped) {
        return LPNewIndustriesClient.getInstance().getGatewayHost() + unescaped;
    }

    @Override
    public void loadIndustries(Context context, IndustryParam param, NetOperate.SimpleRequestCallBack<IndustriesResult> listener) {
        // A new NetOperate per request, so concurrent calls share no request state.
        NetOperate<IndustriesResult> netOperate = new NetOperate<IndustriesResult>(context);
        netOperate.param(param)
                .urlV1(getUrl("/api/com.calrero.bd.v2.a.get-all-industry"))
                .doRequestV1(listener, IndustriesResult.class);
    }

    @Override
    public void fetchSuggestions(Context context, IndustrySuggestParam param, NetOperate.SimpleRequestCallBack<IndustrySuggestResult> listener) {
        NetOperate<IndustrySuggestResult> netOperate = new NetOperate<IndustrySuggestResult>(context);
        netOperate.param(param)
                .urlV1(getUrl("/api/com.calrero.bd.suggest-industry"))
                .doRequestV1(listener, IndustrySuggestResult.class);
    }
}
