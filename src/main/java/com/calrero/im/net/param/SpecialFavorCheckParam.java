/*
 * Wraps the opposite IM id, which is given either in the constructor or later on the public field.
 * The no-argument form leaves it null, and a null id fails isParamValid.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SpecialFavorCheckParam extends BaseParam {

    @Parma
    public String oppositeImId;

    public SpecialFavorCheckParam() {
    }

    public SpecialFavorCheckParam(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId);
    }
}
