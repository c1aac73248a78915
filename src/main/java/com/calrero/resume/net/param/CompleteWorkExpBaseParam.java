/*
 * Base for work-experience saves holding workId and resId; it is valid once resId is non-empty,
 * whether or not workId is null.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 完善简历工作经历保存基类
 */
public class CompleteWorkExpBaseParam extends BaseParam {

    @Parma
    public Long workId;

    @Parma
    public String resId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId);
    }
}
