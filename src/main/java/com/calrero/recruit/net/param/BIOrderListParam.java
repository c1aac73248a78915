/*
 * Paged request parameters for an order list, filtered by a status type and a page number.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BIOrderListParam extends BaseParamBean {

    /**
     * 1.进行中 2.已完结 3.已取消
     */
    @Parma
    public int type;

    /**
     * 当前页
     */
    @Parma
    public int curPage;

    public BIOrderListParam(int type, int curPage) {
        this.type = type;
        this.curPage = curPage;
    }
}
