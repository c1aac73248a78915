/*
 * Asks for a company name check with the role, whether to check for a name already in use, and
 * whether to look up similar company names.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * @description :检验企业名称
 *
 */

public class CheckCompanyNameParam extends BaseCertificateParam {
    @Parma
    String compName;
    @Parma
    int enumUserCertRoleType;
    @Parma
    boolean needCheckUsedName = true;
    @Parma
    boolean needCheckLikeHCompName;

    /**
     * @param isHunter                设置角色类型，hr/猎头
     * @param needCheckUsedName       是否需要判断重名
     * @param needCheckLikeHCompNameP 是否需要模糊查询获取公司列表
     */
    public CheckCompanyNameParam(String compName, boolean isHunter
            , boolean needCheckUsedName, boolean needCheckLikeHCompNameP) {
        this.compName = compName;
        // isHunter true gives ROLE_TYPE_HUNTER (2), and false gives ROLE_TYPE_HR (1).
        this.enumUserCertRoleType = isHunter ? ROLE_TYPE_HUNTER : ROLE_TYPE_HR;
        this.needCheckUsedName = needCheckUsedName;
        this.needCheckLikeHCompName = needCheckLikeHCompNameP;
    }
}
