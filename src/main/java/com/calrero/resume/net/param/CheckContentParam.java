/*
 * Wraps one dataInfo string, which can be set only through the one-argument constructor because
 * the field is private.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CheckContentParam extends BaseParam{

    @Parma
    private String dataInfo;

    public CheckContentParam() {
    }

    public CheckContentParam(String dataInfo) {
        this.dataInfo = dataInfo;
    }

    @Override
    public boolean isParamValid() {
        // Returns false for null or empty text, including after the no-argument constructor.
        return !TextUtils.isEmpty(dataInfo);
    }
}
