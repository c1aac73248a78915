package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * A failed step, sent to the server's failure log with the channel it ran on.
 */
public class FailedLogParam extends FaceBaseParamBean {

    @Parma
    public String channel;

    @Parma
    public String errorCode;

    @Parma
    public String errorMsg;

    public FailedLogParam(String tenantId, String appId, String appVersion, String channel, String errorCode, String errorMsg) {
        super(tenantId, appId, appVersion);
        this.channel = channel;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
