/*
 * Holds one icon-and-text tag shown for an application.
 */
package com.calrero.company.student.bean;

import com.calrero.base.bean.BaseBean;

public class StudentOfflineApplicationTagBean extends BaseBean {
    private String icon;
    private String content;

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}
