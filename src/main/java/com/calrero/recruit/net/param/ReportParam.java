/*
 * Base for report requests, holding encryUsercId, reportReason and reportCode. The resume, IM
 * message and recommend params extend it.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ReportParam extends BaseParamBean {
    @Parma
    public String encryUsercId;
    @Parma
    public String reportReason;
    @Parma
    public int reportCode;
}
