/*
 * Ties a jobtitle to one work entry through resId and workId. It fails on an empty resId or
 * jobtitle, or on a workId of zero or less.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveLastWorExpPositionKindParam extends BaseParam {

    @Parma
    public String resId;

    @Parma
    public long workId;

    @Parma
    public String jobtitle;

    @Override
    public boolean isParamValid() {
        return !(TextUtils.isEmpty(resId) || workId <= 0 || TextUtils.isEmpty(jobtitle));
    }
}
