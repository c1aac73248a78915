/*
 * Read-only company data for a row in the applied list. MyOnlineApplicationListFragment passes
 * xyCompId to the detail screen when that row is clicked.
 */
package com.calrero.apply.student.bean;

import com.calrero.base.bean.BaseBean;

public class StudentApplyCompanyBean extends BaseBean {
    private long xyCompId;
    private String compLogo;
    private String compIndustry;

    public long getXyCompId() {
        return xyCompId;
    }

    public String getCompIndustry() {
        return compIndustry;
    }

    public String getCompLogo() {
        return compLogo;
    }

}
