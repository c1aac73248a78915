/*
 * Parameter object holding one company name; isParamValid rejects a null or empty compName, so an
 * object made with the no-argument constructor stays invalid until the name is set.
 */
package com.calrero.company.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * description: 暂无企业添加
 */
public class NotFountCompanyParam extends BaseParam {

    @Parma
    public String compName;

    public NotFountCompanyParam(String compName) {
        this.compName = compName;
    }

    public NotFountCompanyParam() {
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(compName);
    }
}
