/*
 * Parameters for a suggestion request: the keyword, a result size of 20, and a language code that
 * the presenter overwrites.
 */
package com.ellaria.industry.model.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 行业搜索建议参数。
 */
public class IndustrySuggestParam extends BaseParamBean {
    @Parma public int size = 20;
    @Parma public String lang = "0";
    @Parma public String keyword; // 当前关键字

    public IndustrySuggestParam(String keyword) {
        this.keyword = keyword;
    }
}
