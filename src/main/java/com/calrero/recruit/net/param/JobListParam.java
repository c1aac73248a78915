/*
 * Carries the page number and tab code for a job list request, with a toString for printing both.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class JobListParam extends BaseParamBean {
    /***
     *
     *      {"curPage":1,"tabCode":"0001"}
     */
    @Parma
    public int curPage;//	int	是		当前页

    @Parma
    public String tabCode;//	String	否
    //0001	职位列表   0002 内投未审核    0003 外投审核中    0004（招聘中职位内投外投合并）  0006 新建未完成

    public JobListParam(String tabCode, int curPage) {
        // Arguments arrive as (tabCode, curPage), the reverse of field declaration order.
        this.tabCode = tabCode;
        this.curPage = curPage;
    }

    @Override
    public String toString() {
        // For example, tabCode "0001" with curPage 1 prints JobListParam{tabCode='0001',
        // curPage=1}.
        return "JobListParam{" +
                "tabCode='" + tabCode + '\'' +
                ", curPage=" + curPage +
                '}';
    }
}
