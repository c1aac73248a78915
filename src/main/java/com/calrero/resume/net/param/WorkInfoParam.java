/*
 * Names one work entry by encryResId and workId. It fails when encryResId is empty or workId is
 * zero or negative, as with the default 0.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 工作经历信息参数
 */
public class WorkInfoParam extends BaseParam {
    @Parma
    public String encryResId;
    @Parma
    public long workId;

    @Override
    public boolean isParamValid() {
        return !(TextUtils.isEmpty(encryResId) || workId <= 0);
    }
}
