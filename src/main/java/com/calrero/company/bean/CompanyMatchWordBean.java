/*
 * Pairs a word the user entered with a matched standard company name and id, the count of related
 * companies, a selection flag and a type code.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.BaseBean;

public class CompanyMatchWordBean extends BaseBean {

    private String oldCompanyWord;
    private String standardCompanyName;
    //标准公司ID。
    private String companyId;
    /**
     * 关联公司数量。
     */
    private int relatedCompanyCount;
    //是否选中。
    private boolean isSelected = true;
    //1 表示集团
    private int companyType;

    public String getOldCompanyWord() {
        return oldCompanyWord;
    }

    public String getStandardCompanyName() {
        return standardCompanyName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getRelatedCompanyCount() {
        return relatedCompanyCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Only type code 1 counts as a group, so every other value, including an unset 0, gives false.
     */
    public boolean isGroup() {
        return companyType == 1;
    }
}
