/*
 * Carries the opposite IM id, a business type and an accept flag.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ExchangeAcceptOrRefuseParam extends BaseParam {

    @Parma
    public String oppositeImId;
    /**
     * The value -1 marks the type as unset, and isParamValid needs bizType to be 0 or above, so a
     * caller must assign it.
     */
    @Parma
    public int bizType = -1;
    @Parma
    public boolean accept;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId) && bizType >= 0;
    }
}
