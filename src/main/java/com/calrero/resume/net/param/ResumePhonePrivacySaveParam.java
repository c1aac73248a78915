/*
 * Holds contactLimit, contactTime and a telProtectOpen flag. Both strings must be non-empty for
 * the object to be valid, while the flag, which defaults to false, is never checked.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 保存电话保护开关及响应状态
 */
public class ResumePhonePrivacySaveParam extends BaseParam {

    @Parma
    public String contactLimit;
    @Parma
    public String contactTime;
    @Parma
    public boolean telProtectOpen;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(contactLimit) && !TextUtils.isEmpty(contactTime);
    }
}
