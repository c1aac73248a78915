/*
 * Wraps the opposite IM id. The no-argument constructor leaves it null, so the field must be
 * assigned before isParamValid can pass.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BeforeChatCheckParam extends BaseParam {

    @Parma
    public String   oppositeImId;

    public BeforeChatCheckParam() {
    }

    public BeforeChatCheckParam(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId);
    }
}
