/*
 * Holds a list of JobViewPointListDatas entries behind a plain getter and setter, with no copying
 * or checks.
 */
package com.calrero.apply.model;

import java.util.List;

public class JobViewpointBean {
    private List<JobViewPointListDatas> userList;

    public List<JobViewPointListDatas> getUserList() {
        return userList;
    }

    public void setUserList(List<JobViewPointListDatas> userList) {
        this.userList = userList;
    }
}
