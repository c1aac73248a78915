/*
 * Search request parameters: a company id, three optional filter codes, and the page number.
 */
package com.calrero.company.student.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class StudentOnlineApplicationPositionSearchParam extends BaseParam {

    @Parma
    public long xyCompId;
    @Parma
    public String orgCode;
    @Parma
    public String jobTypeCode;
    @Parma
    public String dqCode;
    /**
     * Zero means the first page; the presenter treats any value above zero as loading more.
     */
    @Parma
    public int currentPage;

    /**
     * Only the company id is checked; the filter codes may be null.
     */
    @Override
    public boolean isParamValid() {
        return xyCompId > 0;
    }
}
