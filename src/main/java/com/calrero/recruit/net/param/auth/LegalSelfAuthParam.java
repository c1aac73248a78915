/*
 * Wraps only a company name in a nested Data object held by incumbencyLegalPersonInputVo; the name
 * is stored as given.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class LegalSelfAuthParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyLegalPersonInputVo;

    public LegalSelfAuthParam(String name) {
        incumbencyLegalPersonInputVo = new Data();
        incumbencyLegalPersonInputVo.compName = name;
    }

    public class Data {
        /**
         * 公司名称
         */
        @Parma
        public String compName;

    }
}
