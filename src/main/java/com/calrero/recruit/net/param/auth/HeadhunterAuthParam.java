/*
 * Builds one nested Data object under incumbencyAdminAuditInputHunterVo from either of two
 * constructors. Both constructors set the company name and position; they differ in which of the
 * remaining fields they fill.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class HeadhunterAuthParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyAdminAuditInputHunterVo;

    /**
     * Email form: fills certEmail and leaves adminId and username null.
     */
    public HeadhunterAuthParam(String compName, String position, String email) {
        incumbencyAdminAuditInputHunterVo = new Data();
        incumbencyAdminAuditInputHunterVo.compName = compName;
        incumbencyAdminAuditInputHunterVo.position = position;
        incumbencyAdminAuditInputHunterVo.certEmail = email;
    }

    /**
     * Admin form: the argument order is compName, username, position, adminId. It fills adminId
     * and username and leaves certEmail null. Passing four Strings selects this overload over the
     * three-String one.
     */
    public HeadhunterAuthParam(String compName,String username , String position, String adminId) {
        incumbencyAdminAuditInputHunterVo = new Data();
        incumbencyAdminAuditInputHunterVo.compName = compName;
        incumbencyAdminAuditInputHunterVo.position = position;
        incumbencyAdminAuditInputHunterVo.adminId = adminId;
        incumbencyAdminAuditInputHunterVo.username = username;
    }

    /**
     * The fields are package-private, so code outside this package cannot read or set them after
     * construction.
     */
    public class Data {
        /**
         * 公司名
         */
        @Parma
        String compName;

        /**
         * 职位
         */
        @Parma
        String position;

        /**
         * 邮箱
         */
        @Parma
        String certEmail;

        /**
         * 管理员id
         */
        @Parma
        String adminId;

        /**
         * 真实姓名
         */
        @Parma
        String username;
    }
}
