/*
 * Identifies one education entry by encryResId and eduId. It is valid only with a non-empty
 * encryResId and an eduId above zero, so the default 0 fails.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 教育经历信息参数
 */
public class EduInfoParam extends BaseParam {

    @Parma
    public String encryResId;

    @Parma
    public long eduId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(encryResId) && eduId > 0;
    }
}
