/*
 * Names a company and a role, mapped from isHunter to 2 or 1, for clearing a company
 * pre-certification.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ClearCompanyPreAuthParam extends BaseCertificateParam {
    @Parma
    public String compName;
    @Parma
    public int enumUserCertRoleType;

    public ClearCompanyPreAuthParam(String compName, boolean isHunter) {
        this.compName = compName;
        this.enumUserCertRoleType = isHunter ? ROLE_TYPE_HUNTER : ROLE_TYPE_HR;
    }
}
