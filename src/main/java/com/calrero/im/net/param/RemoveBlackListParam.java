/*
 * Holds a target user id on a public field, and isParamValid fails while that id is null or empty.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RemoveBlackListParam extends BaseParam {
    @Parma
    public String   toUserId;

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(toUserId);
    }
}
