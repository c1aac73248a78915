/*
 * Job title code plus keyword for label suggestions. As a plain BaseParamBean, nothing here checks
 * for null values.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LabelSuggestParam extends BaseParamBean {

    @Parma
    public String jobtitleCode;
    @Parma
    public String keyword;

    public LabelSuggestParam(String jobtitleCode, String keyword) {
        this.jobtitleCode = jobtitleCode;
        this.keyword = keyword;
    }
}
