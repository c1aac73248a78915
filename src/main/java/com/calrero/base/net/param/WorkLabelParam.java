/*
 * Carries a job title code for a work label request, and isParamValid requires that code to be
 * non-empty.
 */
package com.calrero.base.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

public class WorkLabelParam extends BaseParam {
    @Parma
    public String jobtitleCode;//职位代码

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(jobtitleCode);
    }

    public WorkLabelParam(String jobTitleCode) {
        this.jobtitleCode = jobTitleCode;
    }

    /**
     * The no-argument constructor leaves jobtitleCode null, which isParamValid reports as invalid
     * until the code is set.
     */
    public WorkLabelParam() {
    }
}
