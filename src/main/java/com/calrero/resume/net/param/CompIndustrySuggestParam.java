/*
 * Carries a company string passed to its only constructor, and is valid only when that string is
 * non-null and non-empty.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompIndustrySuggestParam extends BaseParam {
    @Parma
    public String company;

    public CompIndustrySuggestParam(String company) {
        this.company = company;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(company);
    }
}
