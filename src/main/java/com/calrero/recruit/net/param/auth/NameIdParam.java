/*
 * Wraps a certificate holder's name and certificate number in a nested Data object held by
 * identityIdCertInputVo.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class NameIdParam extends BaseCertificateParam {

    @Parma
    public Data identityIdCertInputVo;

    /**
     * nums is kept as a String, so leading zeros or a trailing letter survive unchanged.
     */
    public NameIdParam(String name, String nums) {
        identityIdCertInputVo = new Data();
        identityIdCertInputVo.certName = name;
        identityIdCertInputVo.certNumber = nums;
    }

    public class Data {
        /**
         * 证件姓名
         */
        @Parma
        public String certName;

        /**
         * 证件号码
         */
        @Parma
        public String certNumber;

    }
}
