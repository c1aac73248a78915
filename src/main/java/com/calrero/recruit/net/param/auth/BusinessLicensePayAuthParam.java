/*
 * Carries company name, region, industries, scale and a certificate photo for this license
 * certification request, nested in an InputVo that the constructor creates.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class BusinessLicensePayAuthParam extends BaseCertificateParam {
    @Parma
    public InputVo incumbencyLicenseInputVo;

    /**
     * Arguments come in the order name, region, industries, scale, photo, and since all are
     * Strings, swapping two still compiles.
     */
    public BusinessLicensePayAuthParam(String compName, String dq, String industrys, String compScale, String certPhoto) {
        incumbencyLicenseInputVo = new InputVo();
        incumbencyLicenseInputVo.compName = compName;
        incumbencyLicenseInputVo.dq = dq;
        incumbencyLicenseInputVo.compScale = compScale;
        incumbencyLicenseInputVo.industrys = industrys;
        incumbencyLicenseInputVo.certPhoto = certPhoto;
    }

    public class InputVo {
        @Parma
        public String compName;
        @Parma
        public String certPhoto;
        @Parma
        public String dq;
        @Parma
        public String compScale;
        @Parma
        public String industrys;
    }
}
