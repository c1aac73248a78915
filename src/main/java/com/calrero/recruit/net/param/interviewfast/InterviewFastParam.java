/*
 * Holds a single page number, curPage, as a package-private int @Parma field set by the
 * constructor.
 */
package com.calrero.recruit.net.param.interviewfast;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewFastParam extends BaseParamBean {

    public InterviewFastParam(int curPage) {
        this.curPage = curPage;
    }

    @Parma
    int curPage;
}
