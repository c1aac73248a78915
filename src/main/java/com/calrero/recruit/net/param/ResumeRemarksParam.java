/*
 * Holds an encrypted resume id and a page number for one page of a remark list; both are fixed at
 * construction and not checked.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 获取简历的备注列表
 */
public class ResumeRemarksParam extends BaseParamBean {
    @Parma
    public String encryResId;
    @Parma
    public int curPage;

    public ResumeRemarksParam(String encryResId, int curPage) {
        this.encryResId = encryResId;
        this.curPage = curPage;
    }
}
