/*
 * Parameter object for a single string company id, set either through the one-argument constructor
 * or later on the public field; isParamValid rejects a null or empty id.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyShieldChildFixSizeParam extends BaseParam {

    @Parma
    public String compId;

    public CompanyShieldChildFixSizeParam() {
    }

    public CompanyShieldChildFixSizeParam(String compId) {
        this.compId = compId;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(this.compId);
    }
}
