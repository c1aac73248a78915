/*
 * Carries a page request for recent lives; the constructor sets only pageSize and leaves curPage
 * at its int default until the caller sets it.
 */
package com.calrero.discover.bean;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 近期直播分页请求参数；curPage 从 0 开始
 */
public class LabelLivePageParamBean extends BaseParamBean {

    @Parma
    public int curPage;

    @Parma
    public int pageSize;

    public LabelLivePageParamBean(int pageSize) {
        this.pageSize = pageSize;
    }
}
