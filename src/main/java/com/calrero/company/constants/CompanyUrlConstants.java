/*
 * Builds the company module's endpoint strings from base URL constants, joining a fixed prefix and
 * path around the shared domain part.
 */
package com.calrero.company.constants;

import com.calrero.base.constant.BaseUrlConstants;

public class CompanyUrlConstants {
    //接口
    public static final String HOST_COMPANY = BaseUrlConstants.API_END_POINT;
    //屏蔽公司介绍页
    public final static String SHIELD_COMPANY_INTRODUCE = "https://m-c" + BaseUrlConstants.DOMAIN_LP + "/profile/editsecret/shield-company-description/";
}
