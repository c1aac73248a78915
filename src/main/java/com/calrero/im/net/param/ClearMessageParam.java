/*
 * Pairs the local and opposite IM ids with an imApp value, and is valid only when all three
 * strings are non-empty.
 */
package com.calrero.im.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ClearMessageParam extends BaseParam {

    @Parma
    public String  imId;
    @Parma
    public String  oppositeImId;
    @Parma
    public String  imApp;

    public ClearMessageParam(String  imId, String  oppositeImId) {
        this.imId = imId;
        this.oppositeImId = oppositeImId;
        // imApp is set on every construction, so unless it is reassigned later, validity depends
        // on the two ids.
        this.imApp = "1";
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(imApp) && !TextUtils.isEmpty(imId) && !TextUtils.isEmpty(oppositeImId);
    }
}
