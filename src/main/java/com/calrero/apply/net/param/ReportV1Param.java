/*
 * Describes a report aimed at a user, a job or a company, with one constructor for each. Every one
 * of them sets type and code, then only the id fields for its own target.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class ReportV1Param extends BaseParamBean {

    @Parma
    public String code;
    @Parma
    public String type;
    @Parma
    public Long compId;
    @Parma
    public String reportedUserId;
    @Parma
    public String reportedUserIdentity;
    @Parma
    public long reportedJobId;
    @Parma
    public String reportedJobKind;

    @Parma
    public String reportReason;

    @Parma
    public List<String> images;

    public ReportV1Param() {
    }

    public ReportV1Param(String type, String code, String reportedUserId, String reportedUserIdentity) {
        this.type = type;
        this.code = code;
        this.reportedUserId = reportedUserId;
        this.reportedUserIdentity = reportedUserIdentity;
    }

    /**
     * Chosen over the user overload when the third argument is a long rather than a String.
     */
    public ReportV1Param(String type, String code, long reportedJobId, String reportedJobKind) {
        this.type = type;
        this.code = code;
        this.reportedJobId = reportedJobId;
        this.reportedJobKind = reportedJobKind;
    }

    /**
     * Fixes type to "comp"; compId is boxed into the Long field, so it is non-null only on this
     * path or after direct assignment.
     */
    public ReportV1Param(String code, long compId) {
        this.type = "comp";
        this.code = code;
        this.compId = compId;
    }
}
