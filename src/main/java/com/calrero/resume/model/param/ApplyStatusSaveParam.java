/*
 * Sends one work status code; isParamValid accepts any non-empty code and rejects null or empty.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ApplyStatusSaveParam extends BaseParam {

    @Parma
    public String workStatusCode; // 私密code【必填】

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(workStatusCode);
    }

}
