/*
 * Extends ReportParam with resumeKind and encryResId strings.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ReportResumeParam  extends ReportParam {
    @Parma
    public String resumeKind;
    @Parma
    public String encryResId;
}
