/*
 * Pairs the opposite and local IM ids; isParamValid returns true only when both are non-null and
 * non-empty.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InputtingReportParam extends BaseParam {
    @Parma
    public String     oppositeImId;
    @Parma
    public String     imId;
    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(oppositeImId) && !TextUtils.isEmpty(imId);
    }
}
