/*
 * Carries one company name as a flat @Parma field, unlike the nested Data form used by
 * SocialSecurityParam.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class SocialSecurityValidParam extends BaseCertificateParam {

    @Parma
    public String compName;

    public SocialSecurityValidParam(String companyName) {
        compName=companyName;
    }
}
