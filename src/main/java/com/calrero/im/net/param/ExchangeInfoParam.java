/*
 * Wraps the opposite IM id passed to the constructor, and a null or empty id makes isParamValid
 * return false.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ExchangeInfoParam extends BaseParam {

    @Parma
    public String   oppositeImId;

    public ExchangeInfoParam(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId);
    }
}
