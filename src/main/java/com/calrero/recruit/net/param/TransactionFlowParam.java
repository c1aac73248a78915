/*
 * Requests one page of transaction records, with the page chosen by the caller and a fixed page
 * size.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class TransactionFlowParam extends BaseParamBean{

    @Parma
    public int curPage;
    @Parma
    public int pageSize;

    public TransactionFlowParam(int curPage) {
        this.curPage = curPage;
        // Every request asks for 20 rows per page.
        this.pageSize = 20;
    }
}
