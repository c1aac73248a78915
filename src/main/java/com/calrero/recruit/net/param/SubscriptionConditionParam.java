/*
 * Carries one annotated cscId, and with no constructor it stays 0 until a caller assigns it.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SubscriptionConditionParam extends BaseParamBean {

    @Parma
    public int cscId;
}
