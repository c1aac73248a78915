/*
 * Carries one keyword string that the caller assigns directly, with no constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyNameParam extends BaseParamBean {
    @Parma
    public String keyword;
}
