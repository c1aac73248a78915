/*
 * Holds one long id as a @Parma field, set once by the only constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 简历删除备注
 */
public class ResumeDeleteRemarksParam extends BaseParamBean {
    @Parma
    public long id;

    public ResumeDeleteRemarksParam(long id) {
        this.id = id;
    }
}
