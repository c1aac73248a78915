/*
 * Parameter object pairing a keyword with a page number; only the keyword is checked, so a
 * negative curPage still passes isParamValid.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyShieldSearchParam extends BaseParam {

    @Parma
    public String keyword;

    @Parma
    public int curPage;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(this.keyword);
    }
}
