/*
 * Carries the candidate's resId for the resume detail call; isParamValid fails when resId is null
 * or empty.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 简历详情接口候选人入参
 */
public class ResumeDetailParam extends BaseParam {

    @Parma
    public String resId;

    public ResumeDetailParam(String resId) {
        this.resId = resId;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId);
    }
}
