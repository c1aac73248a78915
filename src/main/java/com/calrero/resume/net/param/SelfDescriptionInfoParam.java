/*
 * Carries one encryResId and is valid only when that string is neither null nor empty.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SelfDescriptionInfoParam extends BaseParam{
    @Parma
    public String encryResId;
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(encryResId);
    }
}
