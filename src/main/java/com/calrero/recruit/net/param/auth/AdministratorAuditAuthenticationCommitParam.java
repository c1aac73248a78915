/*
 * Wraps administrator-audit certification details in a nested static Data object: company,
 * department, position, phone, certificate email and an encoded user id.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description :行政人员审核认证介绍
 */

public class AdministratorAuditAuthenticationCommitParam extends BaseCertificateParam{

    /**
     * No constructor sets it, so a caller must create and assign a Data, or it stays null.
     */
    @Parma
    public Data incumbencyAdminAuditInputHrVo;

    public static class Data{

        @Parma
        public String compName;

        @Parma
        public String department;

        @Parma
        public String position;

        @Parma
        public String tel;

        @Parma
        public String certEmail;

        @Parma
        public String usereIdEncode;
    }
}
