/*
 * Submits a company name, a certificate photo token and a role type, wrapped in one nested Data
 * object that the constructor always creates.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description :证件信息提交
 *
 */

public class BusinessIdCardParam extends BaseCertificateParam{

    public BusinessIdCardParam(String compName, String certPhotoToken, int enumUserCertRoleType) {
        // Data is an inner class, so it can only be created with an enclosing instance, which this
        // constructor supplies.
        this.incumbencyLicenseIdCardInputVo = new Data();
        incumbencyLicenseIdCardInputVo.compName = compName;
        incumbencyLicenseIdCardInputVo.certPhotoToken = certPhotoToken;
        // The role type is taken as a raw int, unlike the isHunter mapping used by other
        // certification requests.
        incumbencyLicenseIdCardInputVo.enumUserCertRoleType = enumUserCertRoleType;
    }

    @Parma
    public Data incumbencyLicenseIdCardInputVo;

    public class Data{

        @Parma
        public String certPhotoToken;

        @Parma
        public String compName;

        @Parma
        public int enumUserCertRoleType;
    }
}
