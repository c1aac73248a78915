/*
 * Carries a job id and a job kind from the constructor; isParamValid needs jobId above zero and a
 * non-empty jobKind, so an id of 0 or a null kind fails.
 */
package com.calrero.apply.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PositionTagParam extends BaseParam {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;

    public PositionTagParam(long jobId, String jobKind) {
        this.jobId = jobId;
        this.jobKind = jobKind;
    }

    @Override
    public boolean isParamValid() {
        return jobId > 0 && !TextUtils.isEmpty(jobKind);
    }
}
