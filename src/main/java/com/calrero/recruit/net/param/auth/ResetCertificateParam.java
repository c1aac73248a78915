/*
 * Carries only a role code, which the constructors set to 1 or 2.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ResetCertificateParam extends BaseCertificateParam {

    /**
     * 认证身份
     * 第一次默认为自营
     */
    @Parma
    public int enumUserCertRoleType;

    public ResetCertificateParam() {
        enumUserCertRoleType =  1;
    }

    /**
     * true gives 2 and false gives 1, the same value the no-argument constructor uses.
     */
    public ResetCertificateParam(boolean isHunter) {
        enumUserCertRoleType =  isHunter ? 2 : 1;
    }

}
