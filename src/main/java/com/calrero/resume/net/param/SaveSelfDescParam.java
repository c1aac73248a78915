/*
 * Saves a descr text for a resId, with descr tagged by a ValidationAnt key at order 1. Both
 * strings must be non-empty for isParamValid to pass.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 自我评价保存接口参数
 */
public class SaveSelfDescParam extends BaseParam {

    @Parma
    public String resId;

    @ValidationAnt(key = "resume_selfEvaluation", order = 1)
    @Parma
    public String descr;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId) && !TextUtils.isEmpty(descr);
    }
}
