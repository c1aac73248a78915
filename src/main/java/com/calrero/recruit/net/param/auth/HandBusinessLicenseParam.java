/*
 * Wraps a company name, a photo token and an int role code in a nested Data object held by
 * incumbencyHoldingLicenseInputVo.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class HandBusinessLicenseParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyHoldingLicenseInputVo;

    /**
     * roleType is copied as given. Unlike CompanyLetterParam, the role here is an int rather than
     * a String.
     */
    public HandBusinessLicenseParam(String name, String img, int roleType) {
        incumbencyHoldingLicenseInputVo = new Data();
        incumbencyHoldingLicenseInputVo.compName = name;
        incumbencyHoldingLicenseInputVo.certPhotoToken = img;
        incumbencyHoldingLicenseInputVo.enumUserCertRoleType = roleType;
    }

    /**
     * Data is an inner class, so it is created only through the outer instance in the constructor.
     */
    public class Data {
        /**
         * 营业执照token
         */
        @Parma
        public String certPhotoToken;

        /**
         * 公司名称
         */
        @Parma
        public String compName;

        /**
         * 身份
         */
        @Parma
        public int enumUserCertRoleType;

    }
}
