/*
 * Carries a compName string, passed to the constructor and held in one Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyInfoByIdParam extends BaseParamBean {
    public CompanyInfoByIdParam(String compName) {
        this.compName = compName;
    }
    @Parma
    public String compName;
}
