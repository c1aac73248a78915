/*
 * Holds the matched entries and unmatched words that a match fragment page reads. Unlike the guide
 * result, it has setters and no confirmed flag, so both lists can be set after construction.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

public class CompanyShieldMatchFragmentPageParamBean extends BaseBean {

    private List<CompanyMatchWordBean> matchList;
    private List<String> noMatchList;

    public List<CompanyMatchWordBean> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<CompanyMatchWordBean> matchList) {
        this.matchList = matchList;
    }

    public List<String> getNoMatchList() {
        return noMatchList;
    }

    public void setNoMatchList(List<String> noMatchList) {
        this.noMatchList = noMatchList;
    }
}
