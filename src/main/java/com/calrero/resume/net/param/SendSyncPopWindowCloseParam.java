/*
 * Names a windowId, given to the one-argument constructor or set later after the empty one; a null
 * or empty windowId makes it invalid.
 */
package com.calrero.resume.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SendSyncPopWindowCloseParam  extends BaseParam{
    @Parma
    public String windowId;

    public SendSyncPopWindowCloseParam(String windowId) {
        this.windowId = windowId;
    }

    public SendSyncPopWindowCloseParam() {
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(windowId);
    }
}
