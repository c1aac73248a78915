/*
 * Sends one label string and counts as valid only when label is non-null and non-empty.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 标签联想
 */
public class SkillTagSuggestParam extends BaseParam {

    @Parma
    public String label;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(label);
    }
}
