/*
 * Carries cscId and curPage, both public ints with no constructor, so both stay 0 until assigned.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MySubscriptionParam extends BaseParamBean {
    /***
     * {@link com.calrero.recruit.constant.EnumPositionCenterType}
     */
    @Parma
    public int cscId;

    @Parma
    public int curPage;
}
