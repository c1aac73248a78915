/*
 * Request parameters of a resume id and a numeric id, valid only when the resume id is non-empty
 * and the id is positive, so an id of 0 fails.
 */
package com.calrero.resume.model.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ApplyStatusDetailParam extends BaseParam {

    @Parma
    public String resId;

    @Parma
    public long id;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(resId) && id > 0;
    }
}
