/*
 * Carries the resId of the current resume to preview; isParamValid fails when resId is null or
 * empty, and it is the only field checked.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 预览当前简历
 */
public class PreviewSelfResumeParam extends BaseParam {

    @Parma
    public String resId;

    public PreviewSelfResumeParam(String resId) {
        this.resId = resId;
    }

    @Override public boolean isParamValid() {
        return !TextUtils.isEmpty(resId);
    }
}
