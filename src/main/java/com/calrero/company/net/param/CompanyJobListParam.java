/*
 * Parameter object for a company job list query: a company id, an optional keyword and filter
 * codes, a passThroughFrom value and paging numbers. isParamValid checks only ecompId, so every
 * filter may stay null and pageNo and pageSize may stay at zero.
 */
package com.calrero.company.net.param;

import com.calrero.base.bean.PassThroughFrom;
import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyJobListParam extends BaseParam {

    @Parma
    public long ecompId;

    @Parma
    public String keyword;      // 搜索关键词

    @Parma
    public String jobTitleCode;  // 筛选 职位类别

    @Parma
    public String subJobKind;

    @Parma
    public String enumWorkYear;  // 筛选 工作年限

    @Parma
    public String enumSalary;   // 筛选 薪资水平

    @Parma
    public String dqCode;       // 筛选 城市

    @Parma
    public PassThroughFrom passThroughFrom;

    @Parma
    public int pageNo;

    @Parma
    public int pageSize;

    public String scene;

    @Override
    public boolean isParamValid() {
        return ecompId > 0;
    }
}
