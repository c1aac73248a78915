/*
 * Carries a business key, an accept flag, a free-form data string and the opposite IM id.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CommonAgreeRefuseParam extends BaseParam {

    @Parma
    public String  bizKey;
    @Parma
    public boolean accept;
    @Parma
    public String  data;
    @Parma
    public String  oppositeImId;

    @Override
    public boolean isParamValid() {
        // The data and accept fields are not checked, and accept stays false if it is never set.
        return !TextUtils.isEmpty(bizKey) && !TextUtils.isEmpty(oppositeImId);
    }
}
