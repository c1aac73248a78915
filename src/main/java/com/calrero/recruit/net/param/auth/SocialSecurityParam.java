/*
 * Wraps a single company name in a nested Data object held by one @Parma field; the name is stored
 * as given, with no null or empty check.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class SocialSecurityParam extends BaseCertificateParam {
    @Parma
    public Data incumbencySocialSecurityJBXInputVo;

    public SocialSecurityParam(String companyName) {
        incumbencySocialSecurityJBXInputVo = new Data();
        incumbencySocialSecurityJBXInputVo.compName = companyName;
    }

    public class Data {
        @Parma
        public String compName;

    }

}
