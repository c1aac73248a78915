/*
 * Company name to ignore. With no constructor, compName starts null, so the param is invalid until
 * the field is set.
 */
package com.calrero.base.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.Parma;

public class IgnoreCompanyParam extends BaseParam {
    @Parma
    public String compName;


    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(compName);
    }
}
