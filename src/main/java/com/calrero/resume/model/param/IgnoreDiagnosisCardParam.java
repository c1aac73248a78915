/*
 * Carries a resume id and an ignore type for dismissing a diagnosis card. isParamValid checks only
 * the resume id, so any ignoreType, 0 included, passes.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * <简述> 忽略（过期）诊断卡片
 */
public class IgnoreDiagnosisCardParam extends BaseParam {

    @Parma
    public String encryResId; // 简历id【必填】

    @Parma
    public int    ignoreType; // 忽略状态【必填】

    public IgnoreDiagnosisCardParam(String encryResId, int ignoreType) {
        this.encryResId = encryResId;
        this.ignoreType = ignoreType;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(encryResId);
    }

}
