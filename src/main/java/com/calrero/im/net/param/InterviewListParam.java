package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * One page of the interview invitations; pages count from 1.
 */
public class InterviewListParam extends BaseParam {

    @Parma
    public int currentPage;

    @Parma
    public int pageSize;

    public InterviewListParam(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    @Override
    public boolean isParamValid() {
        return currentPage > 0 && pageSize > 0;
    }
}
