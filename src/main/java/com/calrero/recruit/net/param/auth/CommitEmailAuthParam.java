/*
 * Submits email certification for a company, nesting name, email, verification code, role, photo
 * and explanation in one Data object that each constructor creates. In every form the isHunter
 * flag becomes role 2 for hunters and 1 otherwise, and fields a form does not take stay null.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description : 提交邮箱认证
 *
 */

public class CommitEmailAuthParam extends BaseCertificateParam{

    public CommitEmailAuthParam(String compName, String certEmail, String verifyCode, boolean isHunter) {
        this.incumbencyEmailInputVo = new Data();
        incumbencyEmailInputVo.compName = compName;
        incumbencyEmailInputVo.certEmail = certEmail;
        incumbencyEmailInputVo.verifyCode = verifyCode;
        incumbencyEmailInputVo.enumUserCertRoleType = isHunter ? ROLE_TYPE_HUNTER : ROLE_TYPE_HR;
    }

    /**
     * Omits the email address, which stays null, so only name, code and role are set.
     */
    public CommitEmailAuthParam(String compName, String verifyCode, boolean isHunter) {
        this.incumbencyEmailInputVo = new Data();
        incumbencyEmailInputVo.compName = compName;
        incumbencyEmailInputVo.verifyCode = verifyCode;
        incumbencyEmailInputVo.enumUserCertRoleType = isHunter ? ROLE_TYPE_HUNTER : ROLE_TYPE_HR;
    }

    /**
     * Adds the certificate photo token, stored in the certPhoto field.
     */
    public CommitEmailAuthParam(String compName, String certEmail, String verifyCode
            , boolean isHunter, String certPhotoToken) {
        this.incumbencyEmailInputVo = new Data();
        incumbencyEmailInputVo.compName = compName;
        incumbencyEmailInputVo.certEmail = certEmail;
        incumbencyEmailInputVo.verifyCode = verifyCode;
        incumbencyEmailInputVo.enumUserCertRoleType = isHunter ? ROLE_TYPE_HUNTER : ROLE_TYPE_HR;
        incumbencyEmailInputVo.certPhoto = certPhotoToken;
    }

    /**
     * Also stores auditRemark in the explain field, so callers pass the remark here while the
     * field carries the name explain.
     */
    public CommitEmailAuthParam(String compName, String certEmail, String verifyCode, boolean isHunter,
                                String certPhotoToken, String auditRemark) {
        this.incumbencyEmailInputVo = new Data();
        incumbencyEmailInputVo.compName = compName;
        incumbencyEmailInputVo.certEmail = certEmail;
        incumbencyEmailInputVo.verifyCode = verifyCode;
        incumbencyEmailInputVo.enumUserCertRoleType = isHunter ? ROLE_TYPE_HUNTER : ROLE_TYPE_HR;
        incumbencyEmailInputVo.certPhoto = certPhotoToken;
        incumbencyEmailInputVo.explain = auditRemark;

    }

    /**
     * Never null after construction, because each of the four constructors assigns a new Data
     * first.
     */
    @Parma
    public Data incumbencyEmailInputVo;

    public class Data{

        @Parma
        public String compName;

        @Parma
        public String certEmail;

        @Parma
        public String verifyCode;

        @Parma
        public int enumUserCertRoleType;

        @Parma
        public String certPhoto;

        @Parma
        public String explain;
    }

}
