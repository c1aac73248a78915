/*
 * Names one project by encryResId and projectId. It is rejected when encryResId is empty or
 * projectId is zero or negative, including the default 0.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 项目经历信息参数
 */
public class ProjectInfoParam extends BaseParam{
    @Parma
    public String encryResId;
    @Parma
    public long projectId;

    @Override
    public boolean isParamValid() {
        return !(TextUtils.isEmpty(encryResId) || projectId <= 0);
    }
}
