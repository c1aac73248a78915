/*
 * Carries the keyword for a search fragment page; the no-argument constructor leaves the keyword
 * null.
 */
package com.calrero.company.bean;

public class CompanyShieldSearchFragmentPageParamBean {

    private String keyword;

    public CompanyShieldSearchFragmentPageParamBean() {
    }

    public CompanyShieldSearchFragmentPageParamBean(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
