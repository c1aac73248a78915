/*
 * Carries the receiver's imId, a base time and a page size for loading contacts page by page, with
 * accessors for imId and page size.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LoadContactsParam extends BaseParamBean {
    /**
     * 领取者 IMId
     */
    @Parma
    public String imId;
    /**
     * 上一页的最后一条数据的时间  下拉获取
     */
    @Parma
    public long baseTime;

    /**
     * 请求页面大小
     */
    @Parma
    public int pageSize;

    /**
     * 构造函数
     *
     * @param imId      领取者 imId
     * @param baseTime  上一页的最后一条数据的时间
     * @param pageSize  请求页面大小
     */
    public LoadContactsParam(String imId, long baseTime, int pageSize) {
        this.imId = imId;
        this.baseTime = baseTime;
        this.pageSize = pageSize;
    }

    /**
     * Only imId and pageSize have getters and setters; baseTime is read or changed through the
     * public field.
     */
    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
