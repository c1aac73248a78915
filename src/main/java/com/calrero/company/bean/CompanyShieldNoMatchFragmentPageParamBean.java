package com.calrero.company.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

/**
 * Carries the no-match words and the ids selected on the match page into the no-match page.
 */
public class CompanyShieldNoMatchFragmentPageParamBean extends BaseBean {

    private List<String> noMatchList;
    private List<String> selectIds;

    public List<String> getNoMatchList() {
        return noMatchList;
    }

    public void setNoMatchList(List<String> noMatchList) {
        this.noMatchList = noMatchList;
    }

    public List<String> getSelectIds() {
        return selectIds;
    }

    public void setSelectIds(List<String> selectIds) {
        this.selectIds = selectIds;
    }
}
