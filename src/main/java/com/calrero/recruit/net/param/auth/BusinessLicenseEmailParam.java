/*
 * Submits a company's license by email for certification, nesting name, photo, email and
 * verification code in one Data object that each constructor creates. Four constructors cover the
 * combinations of two optional groups: region, industries and scale; and a supplementary photo
 * with an explanation. Fields a constructor does not take stay null.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description : 提交营业执照邮箱
 *
 */

public class BusinessLicenseEmailParam extends BaseCertificateParam{

    /**
     * Base form, which sets only name, photo, email and code.
     */
    public BusinessLicenseEmailParam(String compName, String certPhoto, String certEmail, String verifyCode) {
        this.incumbencyLicenseMailInputVo = new Data();
        incumbencyLicenseMailInputVo.compName = compName;
        incumbencyLicenseMailInputVo.certPhoto = certPhoto;
        incumbencyLicenseMailInputVo.certEmail = certEmail;
        incumbencyLicenseMailInputVo.verifyCode = verifyCode;
    }

    /**
     * Adds the supplementary photo and explanation, while region, industries and scale stay null.
     */
    public BusinessLicenseEmailParam(String compName, String certPhoto, String certEmail, String verifyCode, String supplementPhoto, String explain) {
        this.incumbencyLicenseMailInputVo = new Data();
        incumbencyLicenseMailInputVo.compName = compName;
        incumbencyLicenseMailInputVo.certPhoto = certPhoto;
        incumbencyLicenseMailInputVo.certEmail = certEmail;
        incumbencyLicenseMailInputVo.verifyCode = verifyCode;
        incumbencyLicenseMailInputVo.supplementPhoto = supplementPhoto;
        incumbencyLicenseMailInputVo.explain = explain;
    }

    /**
     * Adds region, industries and scale, while the supplementary photo and explanation stay null.
     */
    public BusinessLicenseEmailParam(String compName, String certPhoto, String certEmail, String verifyCode,
                                     String dq, String industrys, String compScale) {
        this.incumbencyLicenseMailInputVo = new Data();
        incumbencyLicenseMailInputVo.compName = compName;
        incumbencyLicenseMailInputVo.certPhoto = certPhoto;
        incumbencyLicenseMailInputVo.certEmail = certEmail;
        incumbencyLicenseMailInputVo.verifyCode = verifyCode;
        incumbencyLicenseMailInputVo.dq = dq;
        incumbencyLicenseMailInputVo.industrys = industrys;
        incumbencyLicenseMailInputVo.compScale = compScale;
    }

    /**
     * Fills every string field. Region, industries and scale come before the supplementary photo
     * and explanation, and since all are Strings, a wrong order still compiles.
     */
    public BusinessLicenseEmailParam(String compName, String certPhoto, String certEmail, String verifyCode,
                                     String dq, String industrys, String compScale, String supplementPhoto, String explain) {
        this.incumbencyLicenseMailInputVo = new Data();
        incumbencyLicenseMailInputVo.compName = compName;
        incumbencyLicenseMailInputVo.certPhoto = certPhoto;
        incumbencyLicenseMailInputVo.certEmail = certEmail;
        incumbencyLicenseMailInputVo.verifyCode = verifyCode;
        incumbencyLicenseMailInputVo.dq = dq;
        incumbencyLicenseMailInputVo.industrys = industrys;
        incumbencyLicenseMailInputVo.compScale = compScale;
        incumbencyLicenseMailInputVo.supplementPhoto = supplementPhoto;
        incumbencyLicenseMailInputVo.explain = explain;
    }

    /**
     * Assigned a new Data at the start of every constructor, so it is never null after
     * construction.
     */
    @Parma
    public Data incumbencyLicenseMailInputVo;

    /**
     * Inner class, so instances need an enclosing object, and callers rely on the constructors to
     * make one.
     */
    public class Data{

        @Parma
        public String certEmail;

        @Parma
        public String certPhoto;

        @Parma
        public String compName;

        @Parma
        public String verifyCode;
        @Parma
        public String dq;

        @Parma
        public String industrys;

        @Parma
        public String compScale;
        @Parma
        public int enumUserCertRoleType;
        @Parma
        public String supplementPhoto;
        @Parma
        public String explain;

    }

}
