/*
 * Paged parameter for application lists: status picks the list kind shown in its comment, and
 * currentPage with pageSize choose the page.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ApplyListParam extends BaseParamBean {

    /**
     * 0:状态为已读或者未读（申请列表页面）
     1:状态为猎聘Offer（申请Offer页面）
     2：状态为默认屏蔽（申请历史页面）
     */
    @Parma
    public String status;
    /**
     * 当前页
     */
    @Parma
    public int currentPage;
    /**
     * 每次拉取条数
     */
    @Parma
    public int pageSize;

    public ApplyListParam(){

    }

    /**
     * Sets all three fields; the no-argument constructor leaves status null and both ints 0.
     */
    public ApplyListParam(String status,int currentPage,int pageSize){
        this.status = status;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

}
