/*
 * Holds the job id and kind carried by a resume-request alert; isParamValid accepts it only when
 * both strings are non-empty, since TextUtils.isEmpty rejects null and empty alike.
 */
package com.calrero.emchat.wrapper.bean.bizdata;

import android.text.TextUtils;

public class CAskResumeAlertMsgBizDataBean extends AlertMsgBizDataBean {
    private String jobId;
    private String jobKind;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobKind() {
        return jobKind;
    }

    public void setJobKind(String jobKind) {
        this.jobKind = jobKind;
    }

    public CAskResumeAlertMsgBizDataBean(String jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }

    @Override
    public boolean isParamValid() {
        return super.isParamValid() && !TextUtils.isEmpty(getJobId()) && !TextUtils.isEmpty(getJobKind());
    }
}
