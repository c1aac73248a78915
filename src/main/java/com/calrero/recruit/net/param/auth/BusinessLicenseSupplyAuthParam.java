/*
 * Sends one supplementary certificate photo, nested in an InputVo that the constructor creates, so
 * the wrapper is never null.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class BusinessLicenseSupplyAuthParam extends BaseCertificateParam {
    @Parma
    public InputVo supplementHrLicenseCertInputVo;

    public BusinessLicenseSupplyAuthParam(String certPhoto) {
        supplementHrLicenseCertInputVo = new InputVo();
        supplementHrLicenseCertInputVo.certPhoto = certPhoto;
    }

    public class InputVo {
        @Parma
        public String certPhoto;
    }
}
