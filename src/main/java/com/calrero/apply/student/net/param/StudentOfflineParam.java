/*
 * Paged request for offline listings, filtered by a condition code and an address code. Unlike the
 * other student params it extends BaseParam, and isParamValid always returns true, so no field is
 * checked.
 */
package com.calrero.apply.student.net.param;

import com.calrero.base.annotation.CurrentPageAnt;
import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 宣讲数据
 */
public class StudentOfflineParam extends BaseParam {

    public StudentOfflineParam(String conditionCode, String dqCode, Integer currentPage) {
        this.conditionCode = conditionCode;
        this.dqCode = dqCode;
        this.currentPage = currentPage;
    }

    @Parma
    public String conditionCode; // 筛选条件code
    @Parma
    public String dqCode; // 地址code
    @CurrentPageAnt
    @Parma
    public Integer currentPage;

    @Override
    public boolean isParamValid() {
        return true;
    }
}
