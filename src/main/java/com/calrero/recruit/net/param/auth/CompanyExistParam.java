/*
 * Carries a company name and a role code, where isHunter true becomes 2 and false becomes 1.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyExistParam extends BaseCertificateParam {

    /**
     * 公司名
     */
    @Parma
    public String compName;

    /**
     * 身份
     *
     */
    @Parma
    public int enumUserCertRoleType;

    public CompanyExistParam(String name, boolean isHunter) {
        compName = name;
        enumUserCertRoleType = isHunter ? 2 : 1;
    }
}
