/*
 * Alert bean that names a job by jobId and jobKind; it is valid only when both are present.
 */
package com.calrero.recruit.util.imwapper.bean.bizdata;

import android.text.TextUtils;

public class PositionAlertMsgBizDataBean extends AlertMsgBizDataBean {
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

    public PositionAlertMsgBizDataBean(String jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }

    /**
     * The inherited check is always true, so an empty or null jobId or jobKind alone makes this
     * false.
     */
    @Override
    public boolean isParamValid() {
        return super.isParamValid()
                && !TextUtils.isEmpty(getJobId())
                && !TextUtils.isEmpty(getJobKind());
    }
}
