/*
 * Takes the target user id in its constructor and counts as valid only when that id is neither
 * null nor empty.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BlackListParam extends BaseParam {
    @Parma
    public String toUserId;

    public BlackListParam(String toUserId) {
        this.toUserId = toUserId;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(toUserId);
    }
}
