/*
 * Carries an int status that the no-argument constructor sets to 1, and isParamValid returns true
 * for any value.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class NotificationStatusUploadParam extends BaseParam {
    @Parma
    public int status;

    public NotificationStatusUploadParam() {
        this(1);
    }

    public NotificationStatusUploadParam(int status) {
        this.status = status;
    }

    @Override
    public boolean isParamValid() {
        return true;
    }
}
