/*
 * Carries the result of matching entered words to companies: the matched entries, the words that
 * found no match, and a confirmed flag. All three are read-only here.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

public class CompanyShieldGuideInfo extends BaseBean {
    private List<CompanyMatchWordBean> matchList;
    private List<String> noMatchList;
    private boolean confirmed;

    public boolean isConfirmed() {
        return confirmed;
    }

    public List<CompanyMatchWordBean> getMatchList() {
        return matchList;
    }

    public List<String> getNoMatchList() {
        return noMatchList;
    }
}
