/*
 * Holds the work status and the year and month work began; it has no constructor, and isParamValid
 * requires all three to be non-empty, so a start year without a month fails.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存工作状态及工作起始时间
 */
public class SaveWorkStatusAndStartParam extends BaseParam {
    @Parma
    public String workStatusCode; //工作状态
    @Parma
    public String startJob; //工作始年
    @Parma
    public String startJobMonth; //工作始月

    @Override public boolean isParamValid() {
        return !TextUtils.isEmpty(startJob)
                && !TextUtils.isEmpty(startJobMonth)
                && !TextUtils.isEmpty(workStatusCode);
    }
}
