/*
 * Carries the fields for editing one resume language, and its validity rules depend on whether the
 * code is a custom language.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.bean.Language;
import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 语言编辑页面 参数集合
 */

public class EditLanguageParam extends BaseParam {

    @Parma
    public String resIdStr; // 简历id

    @Parma
    public String code; // 语言code

    @Parma
    public String originalCode; // 编辑语言的code

    @Parma
    public String levelCode; //听说读写code

    @Parma
    public String degreeCode; //熟练程度code

    @Parma
    public String content; //自定义语种的具体描述

    @Override
    public boolean isParamValid() {
        // Custom codes also need non-empty content, so a custom code with empty content fails
        // while a standard code with empty content passes. originalCode, levelCode and degreeCode
        // are not checked.
        if(Language.isCustomLanguage(code)){
            return !(TextUtils.isEmpty(resIdStr) || TextUtils.isEmpty(code)
                    || TextUtils.isEmpty(content));
        }else{
            return !(TextUtils.isEmpty(resIdStr) || TextUtils.isEmpty(code));
        }
    }
}
