/*
 * Request parameter carrying one search keyword, set through its only constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RecruitSearchSuggest extends BaseParamBean {
    @Parma
    public String keyword;
    public RecruitSearchSuggest(String keyword){
        this.keyword = keyword;
    }
}
