/*
 * Carries the work-status code to save. It is valid only when workStatusCode is non-empty.
 */
package com.calrero.base.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

public class ApplyStatusSaveParam extends BaseParam {

    @Parma
    public String workStatusCode;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(workStatusCode);
    }

    public ApplyStatusSaveParam(String workStatusCode) {
        this.workStatusCode = workStatusCode;
    }

    /**
     * The no-arg form leaves workStatusCode null, so isParamValid is false until the field is set.
     */
    public ApplyStatusSaveParam() {
    }

}
