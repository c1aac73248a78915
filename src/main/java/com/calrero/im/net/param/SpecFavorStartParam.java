/*
 * Holds the opposite IM id and a context string; only the id is required, so context may be null.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SpecFavorStartParam extends BaseParam {


    @Parma
    public String oppositeImId;

    @Parma
    public String context;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId);
    }
}
