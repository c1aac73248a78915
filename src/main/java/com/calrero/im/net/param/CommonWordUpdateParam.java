/*
 * Pairs an entry id with its new text, and both are required. For example, id 0 with the text "hi"
 * still fails because the id must be positive.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CommonWordUpdateParam extends BaseParam {
    @Parma
    public long id;
    @Parma
    public String commonLanguage;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(commonLanguage) && id > 0;
    }
}
