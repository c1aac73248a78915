/*
 * Pairs a langId with a resId; both strings must be non-null and non-empty for isParamValid to
 * return true.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LanguageInfoParam extends BaseParam {
    @Parma
    public String langId;

    @Parma
    public String resId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(langId) && !TextUtils.isEmpty(resId);
    }
}
