/*
 * Request parameter carrying one int pageNo, supplied through its only constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RecruitingJobParam extends BaseParamBean {
    @Parma
    public int pageNo;

    public RecruitingJobParam(int pageNo) {
        this.pageNo = pageNo;
    }
}
