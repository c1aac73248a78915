/*
 * One icon-and-text tag, held in the infoList of an online direct-recruitment company row.
 */
package com.calrero.apply.student.bean;

import com.calrero.base.bean.BaseBean;

public class StudentCompanyTagBean extends BaseBean {
    private String icon;
    private String content;

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}
