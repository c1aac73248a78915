/*
 * Submits a business license and grant letter for a company, wrapped in one nested Data object
 * that each constructor creates. The six-argument form adds region, industries and scale, while
 * the three-argument form leaves those three null.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description : 提交营业执照授权书
 *
 */

public class BusinessLicenseAuthorizationParam extends BaseCertificateParam{

    public BusinessLicenseAuthorizationParam(String compName, String license, String grant,
                                             String dq, String industrys, String compScale) {
        // Data is an inner class, so it is created here from this instance rather than by callers.
        this.incumbencyGrantInputVo = new Data();
        incumbencyGrantInputVo.compName = compName;
        incumbencyGrantInputVo.license = license;
        incumbencyGrantInputVo.grant = grant;
        incumbencyGrantInputVo.dq = dq;
        incumbencyGrantInputVo.industrys = industrys;
        incumbencyGrantInputVo.compScale = compScale;
    }

    public BusinessLicenseAuthorizationParam(String compName, String license, String grant) {
        this.incumbencyGrantInputVo = new Data();
        incumbencyGrantInputVo.compName = compName;
        incumbencyGrantInputVo.license = license;
        incumbencyGrantInputVo.grant = grant;
    }

    /**
     * Always non-null after construction, since both constructors assign it before setting any
     * fields.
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
