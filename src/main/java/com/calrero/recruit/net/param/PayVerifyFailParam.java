/*
 * Request parameter pairing a dynamicData string with a reason string; the constructor sets both.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PayVerifyFailParam extends BaseParamBean {

    @Parma
    public String dynamicData;
    @Parma
    public String reason;

    public PayVerifyFailParam(String dynamicData, String reason) {
        this.dynamicData = dynamicData;
        this.reason = reason;
    }

}
