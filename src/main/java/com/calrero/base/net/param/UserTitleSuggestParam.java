/*
 * Holds a keyword for title suggestions. isParamValid rejects a null or empty keyword, so a blank
 * search is reported as invalid.
 */
package com.calrero.base.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

public class UserTitleSuggestParam extends BaseParam {
    @Parma
    public String keyword;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(keyword);
    }

    public UserTitleSuggestParam(String keyword) {
        this.keyword = keyword;
    }
}
