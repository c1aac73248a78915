/*
 * Carries the keyword for a suggest fragment page; the no-argument constructor leaves the keyword
 * null.
 */
package com.calrero.company.bean;

public class CompanyShieldSuggestFragmentPageParamBean {

    private String keyword;

    public CompanyShieldSuggestFragmentPageParamBean() {
    }

    public CompanyShieldSuggestFragmentPageParamBean(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
