/*
 * Carries the category and page of a live-list request, with all three values set through the
 * constructor.
 */
package com.calrero.discover.bean;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 精彩直播列表请求参数
 */
public class WonderfulParamBean extends BaseParamBean {

    /**
     * Boxed, so it can hold null, unlike the two int fields.
     */
    @Parma
    public Integer liveMode;

    @Parma
    public int curPage;

    @Parma
    public int pageSize;

    public WonderfulParamBean(Integer liveMode, int curPage, int pageSize) {
        this.liveMode = liveMode;
        this.curPage = curPage;
        this.pageSize = pageSize;
    }
}
