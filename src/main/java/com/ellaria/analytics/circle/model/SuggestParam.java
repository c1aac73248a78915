package com.ellaria.analytics.circle.model;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Asks for at most size trace codes that match keyword.
 */
public class SuggestParam extends BaseParamBean {

    @Parma
    public String keyword;
    @Parma
    public int size;

    public SuggestParam(String keyword, int size) {
        this.keyword = keyword;
        this.size = size;
    }
}
