/*
 * Wraps a company name, an area code and a phone number in a nested Data object held by
 * incumbencyLegalPersonAuthInputVo.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class SendLegalAuthLinkParam extends BaseCertificateParam {

    @Parma
    public Data incumbencyLegalPersonAuthInputVo;

    /**
     * The parameter order is name, code, phone, while the assignments set areaCode first. All
     * three are Strings and are stored unchecked.
     */
    public SendLegalAuthLinkParam(String name, String code, String phone) {
        incumbencyLegalPersonAuthInputVo = new Data();
        incumbencyLegalPersonAuthInputVo.areaCode = code;
        incumbencyLegalPersonAuthInputVo.compName = name;
        incumbencyLegalPersonAuthInputVo.tel = phone;
    }

    public class Data {
        /**
         * 地区码
         */
        @Parma
        public String areaCode;

        /**
         * 公司名称
         */
        @Parma
        public String compName;

        /**
         * 手机号
         */
        @Parma
        public String tel;
    }
}
