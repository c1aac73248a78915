/*
 * Carries two hide flags and a secretOpenWhoKind string. The booleans default to false and only
 * the string decides validity.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ResumeOpenParam extends BaseParam {
    @Parma
    public boolean hideHr;
    @Parma
    public boolean hideHunter;
    @Parma
    public String secretOpenWhoKind;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(secretOpenWhoKind);
    }
}
