/*
 * Wraps one agreement parameter of either kind so SaveModel can keep both kinds in one stored map.
 */
package com.calrero.td.base.model;

import com.calrero.td.base.net.param.AgreementLogParam;
import com.calrero.td.base.net.param.AgreementSDKLogParam;

/**
 *  一次性协议　存储参数
 */
public class AgreementParamMuster {

    public AgreementLogParam param;
    public AgreementSDKLogParam sdkParam;

    /**
     * Gson can use this private no-argument constructor when reading stored maps back.
     */
    private AgreementParamMuster(){

    }

    public AgreementParamMuster(AgreementLogParam agreementLogParam) {
        this.param = agreementLogParam;
    }

    public AgreementParamMuster(AgreementSDKLogParam agreementSDKLogParam) {
        this.sdkParam = agreementSDKLogParam;
    }
}
