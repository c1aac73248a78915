/*
 * Request parameter with a single annotated hunterId. isParamValid rejects the request when that
 * id is null or empty.
 */
package com.calrero.userhome.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class HunterJobsConditionParam extends BaseParam {
    @Parma
    public String hunterId;

    @Override
    public boolean isParamValid() {
        if (TextUtils.isEmpty(hunterId)) {
            return false;
        }
        return true;
    }
}
