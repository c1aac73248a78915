/*
 * Paging parameters whose constructors chain down to the two-argument one.
 */
package com.calrero.base.net.param;

import com.calrero.base.annotation.CurrentPageAnt;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 类描述：复用性比较高的一些参数，pageSize大于0时参数有效
 */
public class BaseListParam extends BaseParam {

    @CurrentPageAnt
    @Parma
    public int currentPage;
    @Parma
    public int pageSize;

    @Override
    public boolean isParamValid() {
        return pageSize > 0;
    }

    /**
     * new BaseListParam() gives currentPage 0 and pageSize 20, which is valid. new
     * BaseListParam(3, 0) is invalid.
     */
    public BaseListParam() {
        this(0);
    }

    public BaseListParam(int currentPage) {
        this(currentPage, 20);
    }

    public BaseListParam(int currentPage, int pageSize) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }
}
