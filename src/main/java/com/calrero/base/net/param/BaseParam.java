/*
 * Base for request parameters that can be checked before sending, as BaseStatusPresenter.loadData
 * does.
 */
package com.calrero.base.net.param;

import android.text.TextUtils;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;

public abstract class BaseParam extends BaseParamBean {

    // 请求前校验参数是否有效
    public abstract boolean isParamValid();

    /**
     * Turns null or empty into null and returns other strings unchanged: "" gives null, "a" gives
     * "a".
     */
    public String checkStringParam(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return str;
    }
}
