/*
 * Wraps the encrypted resume id for the diagnosis detail call; the constructor stores its resId
 * argument into encryResId, and isParamValid rejects a null or empty value.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 简历诊断详情入参
 */
public class ResumeDiagnosisDetailParam extends BaseParam {
    /**
     * 加密的简历id
     */

    @Parma
    public String encryResId;

    public ResumeDiagnosisDetailParam(String resId) {
        encryResId = resId;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(encryResId);
    }
}
