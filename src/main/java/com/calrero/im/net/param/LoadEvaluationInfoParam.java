/*
 * Needs both a positive assessInfoId and a non-empty userhIdEncode, and if either is missing, for
 * example id 0, isParamValid is false.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LoadEvaluationInfoParam extends BaseParam {

    @Parma
    public long assessInfoId;
    @Parma
    public String userhIdEncode;

    @Override
    public boolean isParamValid() {
        return assessInfoId > 0 && !TextUtils.isEmpty(userhIdEncode);
    }
}
