/*
 * Parameter bean that carries imApp and imId, both tagged @Parma and set only through the
 * constructor.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AllTopConversationParam extends BaseParamBean {
    @Parma
    public String imApp;

    @Parma
    public String imId;

    public AllTopConversationParam(String imApp, String imId) {
        this.imApp = imApp;
        this.imId = imId;
    }
}
