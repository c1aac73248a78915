/*
 * Arguments for a group's child-company page: the group's id and name, and whether that page may
 * cancel the shield. All three are fixed in the constructor and exposed through getters only.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.BaseBean;

/**
 * 集团子公司列表页的跳转参数
 */
public class CompanyShieldChildCompanyPageParamBean extends BaseBean {

    private String companyId;
    private String companyName;
    //已屏蔽的集团可在子公司页取消屏蔽。
    private boolean canShield;

    public CompanyShieldChildCompanyPageParamBean(String companyId, String companyName, boolean canShield) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.canShield = canShield;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public boolean isCanShield() {
        return canShield;
    }
}
