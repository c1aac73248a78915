/*
 * Carries one company name, stored as passed.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class GetCompanyManagerParam extends BaseCertificateParam {

    @Parma
    public String compName;

    public GetCompanyManagerParam(String name) {
        compName = name;
    }

}
