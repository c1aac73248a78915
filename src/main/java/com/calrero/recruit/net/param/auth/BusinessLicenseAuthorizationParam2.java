/*
 * Sends the company name, license and grant letter, plus optional region, industries and scale,
 * nested in one Data object that the constructor builds.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description : 提交营业执照授权书
 *
 */

public class BusinessLicenseAuthorizationParam2 extends BaseCertificateParam{

    /**
     * Fills all six Data fields.
     */
    public BusinessLicenseAuthorizationParam2(String compName, String license, String grant,
                                             String dq, String industrys, String compScale) {
        this.incumbencyGrantInputVo = new Data();
        incumbencyGrantInputVo.compName = compName;
        incumbencyGrantInputVo.license = license;
        incumbencyGrantInputVo.grant = grant;
        incumbencyGrantInputVo.dq = dq;
        incumbencyGrantInputVo.industrys = industrys;
        incumbencyGrantInputVo.compScale = compScale;
    }

    /**
     * Leaves dq, industrys and compScale null.
     */
    public BusinessLicenseAuthorizationParam2(String compName, String license, String grant) {
        this.incumbencyGrantInputVo = new Data();
        incumbencyGrantInputVo.compName = compName;
        incumbencyGrantInputVo.license = license;
        incumbencyGrantInputVo.grant = grant;
    }

    /**
     * Each constructor assigns a fresh Data before setting its fields, so this is never null after
     * construction.
     */
    @Parma
    public Data incumbencyGrantInputVo;

    public class Data{

        @Parma
        public String compName;

        @Parma
        public String license;

        @Parma
        public String grant;

        @Parma
        public String dq;

        @Parma
        public String industrys;

        @Parma
        public String compScale;
    }
}
