/*
 * Status bean holding per-item verification codes for a service group and a company group. Its
 * predicates fold each group into not verified, verifying or verified using the three VERIFY
 * constants.
 */
package com.calrero.apply.model.bean;

import com.calrero.td.base.model.BaseBean;

public class CompanyAndInServiceVerifyStatusBean extends BaseBean {
    public static final int VERIFY_NOT = 0;
    public static final int VERIFY_ING = 1;
    public static final int VERIFY_SUCCESS = 2;

    /**
     * 服务认证状态
     */
    public int compEmail;//公司邮箱状态
    public int nameCard;//工牌状态
    public int workCard;//在职证明状态
    public int workCertification;//图片验证状态

    /**
     * 单位认证状态
     */
    public int businessLicense;//营业执照状态
    public int compName;//单位名称验证状态
    /**
     * 企业邮箱验证状态
     */
    public int email;

    /**
     * 服务认证,不认证
     */
    public boolean isInServiceNotVerify(){
        // All four service items must be VERIFY_NOT here, while the verifying and success checks
        // need only one matching item. A bean can therefore pass both of those, and a code outside
        // 0 to 2 fails this one. The email field is used by none of the checks.
        return compEmail == VERIFY_NOT && nameCard == VERIFY_NOT && workCard == VERIFY_NOT && workCertification == VERIFY_NOT;
    }

    /**
     * 服务认证,认证中
     */
    public boolean isInServiceVerifying(){
        return compEmail == VERIFY_ING || nameCard == VERIFY_ING || workCard == VERIFY_ING || workCertification == VERIFY_ING;
    }

    /**
     * 服务认证,已认证
     */
    public boolean isInServiceVerifySuccess(){
        return compEmail == VERIFY_SUCCESS || nameCard == VERIFY_SUCCESS || workCard == VERIFY_SUCCESS || workCertification == VERIFY_SUCCESS;
    }

    /**
     * 单位认证,不认证
     */
    public boolean isCompanyNotVerify(){
        // The same rule applies to the company group: both items must be VERIFY_NOT, while one
        // matching item is enough for the other two checks.
        return businessLicense == VERIFY_NOT && compName == VERIFY_NOT;
    }

    /**
     * 单位认证,认证中
     */
    public boolean isCompanyVerifying(){
        return businessLicense == VERIFY_ING || compName == VERIFY_ING;
    }

    /**
     * 单位认证,已认证
     */
    public boolean isCompanyVerifySuccess(){
        return businessLicense == VERIFY_SUCCESS || compName == VERIFY_SUCCESS;
    }
}
