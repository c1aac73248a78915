/*
 * Holds one keyword string, passed to the constructor or left null by the empty constructor.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 模糊搜索条件获取
 */
public class SearchSuggestParam extends BaseParamBean {

    @Parma
    public String keyword;

    public SearchSuggestParam() {
    }

    public SearchSuggestParam(String keyword) {
        this.keyword = keyword;
    }
}
