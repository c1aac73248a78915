/*
 * Holds only the job title for a row in the applied list.
 */
package com.calrero.apply.student.bean;

import com.calrero.base.bean.BaseBean;

public class StudentPositionInfoBean extends BaseBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
