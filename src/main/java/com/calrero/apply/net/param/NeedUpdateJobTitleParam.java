/*
 * Carries one type string; isParamValid is true only when type is neither null nor zero-length, so
 * "" fails.
 */
package com.calrero.apply.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class NeedUpdateJobTitleParam extends BaseParam {
    @Parma
    public String type;

    public NeedUpdateJobTitleParam(String type) {
        this.type = type;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(this.type);
    }
}
