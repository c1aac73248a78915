/*
 * Holds the three String values of an offline-message request, imApp, imClientId and imId, in
 * @Parma fields set by its constructor.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class OfflineMsgParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imClientId;
    @Parma
    public String imId;

    public OfflineMsgParam(String imApp, String imClientId, String imId) {
        this.imApp = imApp;
        this.imClientId = imClientId;
        this.imId = imId;
    }
}
