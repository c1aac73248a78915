/*
 * Wraps a single LogInfo under the Parma-marked appLog field for AdRequest.uploadLog.
 */
package com.calrero.swift.ad.lp.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class LogV2Param extends BaseParamBean {

    @Parma
    public LogInfo appLog;

    public LogV2Param(LogInfo logInfo) {
        this.appLog = logInfo;
    }

    @Override
    public String toString() {
        return "LogV2Param{" +
                "appLog=" + appLog +
                '}';
    }
}
