/*
 * Request parameter holding a single resId, treated as valid only when resId is non-null and
 * non-empty.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 求职意向列表参数
 */
public class ApplyWishListParam extends BaseParam {

    @Parma
    public String resId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId);
    }
}
