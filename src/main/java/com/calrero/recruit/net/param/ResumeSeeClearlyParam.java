/*
 * Carries one resume id string as a @Parma field, set by the only constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 看清楚简历
 */
public class ResumeSeeClearlyParam extends BaseParamBean {
    @Parma
    public String resId;

    public ResumeSeeClearlyParam(String resId) {
        this.resId = resId;
    }
}
