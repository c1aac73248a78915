/*
 * Holds one company id as a public long @Parma field, assigned by the constructor.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class SubAccountGroupLIstParam extends BaseCertificateParam {

    @Parma
    public long compId;
    public SubAccountGroupLIstParam(long compId) {
        this.compId = compId;
    }
}
