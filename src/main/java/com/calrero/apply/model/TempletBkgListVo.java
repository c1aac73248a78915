/*
 * Holds a list of TempletBkg items and returns the stored reference from getList, null until set.
 */
package com.calrero.apply.model;

import java.util.List;

public class TempletBkgListVo {
    private List<TempletBkg> data;

    public List<TempletBkg> getList() {
        return data;
    }

    public void setList(List<TempletBkg> infos, List<TempletBkg> data) {
        this.data = data;
    }

}
