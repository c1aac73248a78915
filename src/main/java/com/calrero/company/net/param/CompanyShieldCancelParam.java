/*
 * Parameter object for a single string company id; isParamValid fails when compId is null or the
 * empty string.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CompanyShieldCancelParam extends BaseParam {

    @Parma
    public String compId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(this.compId);
    }
}
