/*
 * Fetches the company scale options from the server and hands the HunterCompanyScaleResult to the
 * caller's callback; the caller supplies no parameters.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;

import com.calrero.recruit.net.param.HunterCompanyDataParam;
import com.calrero.recruit.net.result.HunterCompanyScaleResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;

public class CreateEnterpriseModel {

    private Context mContext;

    public CreateEnterpriseModel(Context mContext) {
        this.mContext = mContext;
    }

    public void getEnterpriseScale(INet.RequestCallBack<HunterCompanyScaleResult> requestCallBack) {
        // A new HunterCompanyDataParam is built on every call, so no parameter state carries over
        // between requests.
        new ENet<>(mContext)
                .param(new HunterCompanyDataParam())
                .url("/api/com.calrero.comp.const.comp-scale")
                .doRequest(requestCallBack);
    }


}
