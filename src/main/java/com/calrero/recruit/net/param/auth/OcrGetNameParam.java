/*
 * Carries one lpfsId value, stored as passed.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class OcrGetNameParam extends BaseCertificateParam {
    @Parma
    public String lpfsId;

    public OcrGetNameParam(String lpfsId) {
        this.lpfsId = lpfsId;
    }
}
