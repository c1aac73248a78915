/*
 * Parameter object for one keyword, set through the one-argument constructor or the public field;
 * isParamValid fails on a null or empty keyword, so an object from the no-argument constructor
 * alone is invalid.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyShieldSuggestParam extends BaseParam {

    @Parma
    public String keyword;

    public CompanyShieldSuggestParam() {
    }

    public CompanyShieldSuggestParam(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(this.keyword);
    }
}
