/*
 * Valid only with a non-empty opposite IM id and a bizType raised from its default of -1 to 0 or
 * above.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ExchangeContactInfoParam extends BaseParam {

    @Parma
    public String   oppositeImId;
    @Parma
    public int      bizType = -1;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId) && bizType >= 0;
    }
}
