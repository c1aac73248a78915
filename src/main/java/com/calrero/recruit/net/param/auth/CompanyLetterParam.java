/*
 * Wraps a company name, an uploaded photo token and a role into one nested Data object held by
 * incumbencyDocumentInputVo.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyLetterParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyDocumentInputVo;

    /**
     * The role is a String here and is copied exactly as given. Other params in this package
     * compute an int role from isHunter instead.
     */
    public CompanyLetterParam(String name, String img, String role) {
        incumbencyDocumentInputVo = new Data();
        incumbencyDocumentInputVo.compName = name;
        incumbencyDocumentInputVo.certPhotoToken = img;
        incumbencyDocumentInputVo.enumUserCertRoleType = role;
    }

    /**
     * Data is an inner (non-static) class, so it can only be created through an outer instance, as
     * the constructor does.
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
        public String enumUserCertRoleType;
    }


}
