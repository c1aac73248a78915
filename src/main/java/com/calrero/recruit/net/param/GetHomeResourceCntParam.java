/*
 * Carries an integer client source type code that defaults to 3 on each new instance.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetHomeResourceCntParam extends BaseParamBean {
    @Parma
    public int enumClientSourceTypeCode = 3;
}
