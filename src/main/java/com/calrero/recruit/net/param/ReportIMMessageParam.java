/*
 * Extends ReportParam with an Integer type and a content string.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ReportIMMessageParam extends ReportParam {

    /**
     * A boxed Integer, so unlike the int reportCode it can be null.
     */
    @Parma
    public Integer type;
    @Parma
    public String content;
}
