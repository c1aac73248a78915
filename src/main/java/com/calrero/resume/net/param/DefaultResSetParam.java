/*
 * Sends one resId and counts as valid only when that string is non-null and non-empty.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DefaultResSetParam extends BaseParam {

    @Parma
    public String resId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId);
    }
}
