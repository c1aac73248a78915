/*
 * Carries the resume id and the language code to delete; isParamValid requires both to be
 * non-empty.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DeleteLanguageParam extends BaseParam {

    @Parma
    public String resId; // 简历id

    @Parma
    public String code; // 要删除的语言code

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId) && !TextUtils.isEmpty(code);
    }
}
