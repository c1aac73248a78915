/*
 * Holds a single company name, copied from the constructor argument with no checks.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class GetCompanyParam extends BaseCertificateParam {

    /**
     * 公司名
     */
    @Parma
    public String compName;

    public GetCompanyParam(String compName) {
        this.compName = compName;
    }
}
