/*
 * A company row in the shield lists, holding its id, full and short names, a type code, and
 * shielded and selected flags. isGroup treats type 1 as a group. selected is UI state changed
 * through its setter. shielded and compShowName have no setters here.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.BaseBean;

/**
 * 屏蔽公司列表项（屏蔽列表、集团子公司、搜索、联想）
 */
public class CompanyShieldBean extends BaseBean {

    //公司ID。
    private String companyId;
    private String companyName;
    //公司简称。
    private String compShowName;
    //1 表示集团
    private int companyType;
    //是否已屏蔽。
    private boolean shielded;
    //是否选中。
    private boolean selected;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompShowName() {
        return compShowName;
    }

    public int getCompanyType() {
        return companyType;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public boolean isShielded() {
        return shielded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Any other type, including the default 0, counts as a single company.
     */
    public boolean isGroup() {
        return companyType == 1;
    }
}
