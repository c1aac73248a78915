/*
 * Carries one code string, stored as passed with no checks.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ProhibitionNoticeParam extends BaseCertificateParam {

    @Parma
    public String code;

    public ProhibitionNoticeParam(String code) {
        this.code = code;
    }

}
