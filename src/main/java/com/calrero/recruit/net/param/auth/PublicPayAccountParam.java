/*
 * Wraps a company name, a role code and a mode code in a static nested Data object held by
 * incumbencyPubPubTransInputVo.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class PublicPayAccountParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyPubPubTransInputVo;

    public static class Data {
        /**
         * 公司名称
         */
        @Parma
        public String compName;

        /**
         * 认证身份
         */
        @Parma
        public int enumUserCertRoleType;

        /**
         * 验证方式
         */
        @Parma
        public String certModeCode;
    }

    /**
     * isHunter true gives an enumUserCertRoleType of 2, and false gives 1. type is stored
     * unchanged as certModeCode.
     */
    public PublicPayAccountParam(String compName, String type, boolean isHunter) {
        incumbencyPubPubTransInputVo = new Data();
        incumbencyPubPubTransInputVo.compName = compName;
        incumbencyPubPubTransInputVo.enumUserCertRoleType = isHunter ? 2 : 1;
        incumbencyPubPubTransInputVo.certModeCode = type;
    }
}
