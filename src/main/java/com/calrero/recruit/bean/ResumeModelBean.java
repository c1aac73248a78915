/*
 * Tags either one page of resume cards or a paged loading status with an integer; the two-argument
 * constructors fill one of status or list, leaving the other at its default.
 */
package com.calrero.recruit.bean;

import java.util.List;

public class ResumeModelBean {
    public int tag;
    @PagedLoadStatus
    public int status;
    public List<ResumeCardBean> list;

    public ResumeModelBean(int tag, int status) {
        this.tag = tag;
        this.status = status;
    }

    public ResumeModelBean(int tag, List<ResumeCardBean> list) {
        this.tag = tag;
        this.list = list;
    }

    public ResumeModelBean() {
    }
}
