/*
 * Carries the page number to fetch as curPage, set by the constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewPendingParam extends BaseParamBean {
    @Parma
    public int curPage;

    public InterviewPendingParam(int curPage) {
        this.curPage = curPage;
    }
}
