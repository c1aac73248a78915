/*
 * Request parameter pairing a job title code with a keyword. It has the same shape as
 * PositionLabelFlowParam, with keyword in place of jobDes.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PositionLabelSuggestParam extends BaseParamBean {
    @Parma
    public String jobtitleCode;
    @Parma
    public String keyword;

    public PositionLabelSuggestParam(String jobtitleCode, String keyword) {
        this.jobtitleCode = jobtitleCode;
        this.keyword = keyword;
    }
}
