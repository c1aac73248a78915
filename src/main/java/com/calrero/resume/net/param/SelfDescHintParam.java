/*
 * Sends a jobtitle string and is valid only when jobtitle is non-null and non-empty.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SelfDescHintParam extends BaseParam {

    @Parma
    public String jobtitle;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(jobtitle);
    }
}
