/*
 * Request parameters with a single @Parma live id; unlike the sibling beans it has only the
 * one-argument constructor.
 */
package com.calrero.live.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LiveGetUserNameParam extends BaseParamBean {

    @Parma
    public String liveId;

    public LiveGetUserNameParam(String liveId) {
        this.liveId = liveId;
    }

}
