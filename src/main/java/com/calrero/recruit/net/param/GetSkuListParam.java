/*
 * Carries one integer rechargeAmount, set by the constructor and stored with no range check.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetSkuListParam extends BaseParamBean {
    public GetSkuListParam(int rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    @Parma
    public int rechargeAmount;
}
