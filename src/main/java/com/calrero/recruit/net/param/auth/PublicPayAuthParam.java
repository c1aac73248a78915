/*
 * Wraps a company name and a role code in a static nested Data object under
 * incumbencyPublicPublicTransferInputVo.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class PublicPayAuthParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyPublicPublicTransferInputVo;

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
    }

    /**
     * The role code comes from isHunter: true gives 2, false gives 1.
     */
    public PublicPayAuthParam(String compName, boolean isHunter) {
        incumbencyPublicPublicTransferInputVo = new Data();
        incumbencyPublicPublicTransferInputVo.compName = compName;
        incumbencyPublicPublicTransferInputVo.enumUserCertRoleType = isHunter ? 2 : 1;
    }
}
