/*
 * Carries one search keyword, stored exactly as passed, including null or empty.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanySuggestParam extends BaseCertificateParam {

    @Parma
    public String keyword;

    public CompanySuggestParam(String word) {
        keyword = word;
    }
}
