/*
 * Carries one text entry, assigned on the public field, and is valid only when that text is
 * non-null and non-empty.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CommonWordAddParam extends BaseParam {

    @Parma
    public String   commonLanguage;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(commonLanguage);
    }
}
