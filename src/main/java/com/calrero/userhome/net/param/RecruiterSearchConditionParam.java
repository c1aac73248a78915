/*
 * Request parameter with one annotated recruiterId. isParamValid returns false when the id is null
 * or empty, and true otherwise.
 */
package com.calrero.userhome.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RecruiterSearchConditionParam extends BaseParam {

    @Parma
    public String recruiterId;

    @Override
    public boolean isParamValid() {
        if (TextUtils.isEmpty(recruiterId)) {
            return false;
        }
        return true;
    }
}
