/*
 * Carries a company name plus either an isHunter flag or a numeric role, depending on which of the
 * two constructors is used.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class GetAuthMethodParam extends BaseCertificateParam {

    /**
     * 公司名
     */
    @Parma
    public String compName;

    @Parma
    public int enumUserCertRoleType;
    /**
     * 是否是猎头
     */
    @Parma
    public boolean isHunter;

    /**
     * Leaves enumUserCertRoleType at its default value of 0.
     */
    public GetAuthMethodParam(String compName, boolean isHunter) {
        this.compName = compName;
        this.isHunter = isHunter;
    }

    /**
     * Leaves isHunter at its default value of false.
     */
    public GetAuthMethodParam(String compName, int roleType) {
        this.compName = compName;
        this.enumUserCertRoleType = roleType;
    }
}
