/*
 * Requests visitor job recommendations from the gateway URL and hands the parsed
 * VisitorDataBeanResult to the caller's callback.
 */
package com.calrero.login.model;

import android.content.Context;

import com.calrero.login.constants.UrlConstants;
import com.calrero.login.net.result.VisitorDataBeanResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;

public class VisitorModel {
    private final Context context;

    public VisitorModel(Context context) {
        this.context = context;
    }

    public void getVisitorModel(TDRequestCallbackAdapter<VisitorDataBeanResult> callback) {
        // Each call builds and sends a new request; no result is kept between calls.
        new NetOperate<VisitorDataBeanResult>(context).urlV1(UrlConstants.GATE_WAY_VISITOR_URL)
                .callBack(callback, VisitorDataBeanResult.class)
                .doRequestV1();
    }
}
