/*
 * Carries one email address, stored as passed with no format check.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class SendEmailCodeParam extends BaseCertificateParam {
    @Parma
    public String email;

    public SendEmailCodeParam(String email) {
        this.email = email;
    }
}
