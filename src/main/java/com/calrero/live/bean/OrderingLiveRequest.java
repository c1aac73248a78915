/*
 * Paging and filter parameters for a live list request. The caller sets the four fields marked
 * with @Parma before sending, while fromRefresh carries no such marker.
 */
package com.calrero.live.bean;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class OrderingLiveRequest extends BaseParamBean {
    @Parma
    private int curPage = 0;
    @Parma
    private int pageSize;

    /**
     * Boxed, so leaving it unset keeps it null rather than 0.
     */
    @Parma
    private Integer contentType;

    @Parma
    private String liveStatus;


    private boolean fromRefresh;

    public boolean isFromRefresh() {
        return fromRefresh;
    }

    public void setFromRefresh(boolean fromRefresh) {
        this.fromRefresh = fromRefresh;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }
}
