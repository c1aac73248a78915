/*
 * Request fields for a contacts query: an im account, a base time for the query and a maximum
 * count. Each field carries @Parma.
 */
package com.calrero.imdata.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 获取同步按部就班的im帐号
 */
public class LoadContactsParam extends BaseParamBean {
    /**
     * im帐号
     */
    @Parma
    public String imId;
    /**
     * 查询基准时间
     */
    @Parma
    public long baseTime;
    /**
     * 返回最大个数
     */
    @Parma
    public int pageSize;

    /**
     * The fields are public, so they can still be changed after construction.
     */
    public LoadContactsParam(String imId, long baseTime, int pageSize) {
        this.imId = imId;
        this.baseTime = baseTime;
        this.pageSize = pageSize;
    }

}
