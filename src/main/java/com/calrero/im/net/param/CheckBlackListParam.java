/*
 * Holds a target user id that is assigned on the public field; a null or empty id fails
 * isParamValid.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CheckBlackListParam extends BaseParam {
    @Parma
    public String  toUserId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(toUserId);
    }
}
