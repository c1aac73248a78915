/*
 * Identifies a job by id and kind. It is valid only when both are non-empty, so a job id on its
 * own fails.
 */
package com.calrero.im.bean.bizData;

import android.text.TextUtils;

import com.calrero.base.bean.BaseIMBizDataBean;

public class PositionMsgBizDataBean extends BaseIMBizDataBean {
    private String jobId;
    private String jobKind;

    public String getJobId() {
        return jobId;
    }

    public String getJobKind() {
        return jobKind;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(jobId) && !TextUtils.isEmpty(jobKind);
    }
}
