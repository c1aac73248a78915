/*
 * Carries only a resume id for a refresh request, set through its single constructor, with no
 * validity check here.
 */
package com.calrero.resume.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <简述>简历刷新排序
 */
public class FreshResumeParam extends BaseParamBean {

    @Parma
    public String resId;

    public FreshResumeParam(String resId) {
        this.resId = resId;
    }
}
