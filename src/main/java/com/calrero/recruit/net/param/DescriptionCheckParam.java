/*
 * Carries a company description string, passed to the constructor and kept in a package-private
 * Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DescriptionCheckParam extends BaseParamBean {
    public DescriptionCheckParam(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    @Parma
    String companyDesc;
}
