/*
 * Carries one duty description to be checked; neither the empty constructor nor the one taking
 * descr validates it.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 校验职责描述参数
 */
public class WorkDutyCheckParam extends BaseParamBean {

    /**
     * descr : 这是一段描述
     */
    @Parma
    public String descr;

    public WorkDutyCheckParam() {
    }

    public WorkDutyCheckParam(String descr) {
        this.descr = descr;
    }
}
