/*
 * Paged request parameters for a system-message list, combining a preview timestamp with a page
 * number.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BaseIMSystemListParam extends BaseParamBean {
    @Parma
    public long preViewTime;
    @Parma
    public int curPage;

    public BaseIMSystemListParam(long preViewTime, int curPage) {
        this.preViewTime = preViewTime;
        this.curPage = curPage;
    }
}
