/*
 * Submits a business license photo token with the company name, nested in one Data object. The
 * longer constructor also fills region, industries and company scale.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description : 提交营业执照图片
 *
 */

public class BusinessLicenseParam extends BaseCertificateParam{

    public BusinessLicenseParam(String compName, String certPhotoToken, String dq, String industrys, String compScale) {
        this.incumbencyLicenseInputVo = new Data();
        incumbencyLicenseInputVo.compName = compName;
        incumbencyLicenseInputVo.certPhotoToken = certPhotoToken;
        incumbencyLicenseInputVo.dq = dq;
        incumbencyLicenseInputVo.industrys = industrys;
        incumbencyLicenseInputVo.compScale = compScale;
    }

    /**
     * Leaves dq, industrys and compScale null.
     */
    public BusinessLicenseParam(String compName, String certPhotoToken) {
        this.incumbencyLicenseInputVo = new Data();
        incumbencyLicenseInputVo.compName = compName;
        incumbencyLicenseInputVo.certPhotoToken = certPhotoToken;
    }

    /**
     * Both constructors create it first, so it is non-null after construction, and because Data is
     * an inner class it is tied to this object.
     */
    @Parma
    public Data incumbencyLicenseInputVo;

    public class Data{

        @Parma
        public String compName;

        @Parma
        public String certPhotoToken;

        @Parma
        public String dq;

        @Parma
        public String industrys;

        @Parma
        public String compScale;
    }
}
