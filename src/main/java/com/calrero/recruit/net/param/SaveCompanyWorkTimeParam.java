/*
 * Carries a work-time start, a work-time end and a labels string as three @Parma strings; the
 * constructor stores them as given, with no check that start precedes end or on the labels format.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存公司标签和工作时间
 */
public class SaveCompanyWorkTimeParam extends BaseParamBean {
    @Parma
    public String worktimeStart;
    @Parma
    public String worktimeEnd;
    @Parma
    public String compLabels;

    public SaveCompanyWorkTimeParam(String worktimeStart, String worktimeEnd, String compLabels) {
        this.worktimeStart = worktimeStart;
        this.worktimeEnd = worktimeEnd;
        this.compLabels = compLabels;
    }


}
