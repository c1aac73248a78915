/*
 * Pairs a company email with a company name. Both are stored unchanged, so null or empty values
 * pass through.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class EmailCheckParam extends BaseCertificateParam {

    /**
     * 公司邮箱
     */
    @Parma
    public String compEmail;

    /**
     * 公司名
     */
    @Parma
    public String compName;

    public EmailCheckParam(String compEmail, String compName) {
        this.compEmail = compEmail;
        this.compName = compName;
    }
}
