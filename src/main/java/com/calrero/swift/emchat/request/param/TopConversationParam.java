/*
 * Carries the four String values of a top-conversation request in @Parma fields, copied as given
 * by the constructor in the order imApp, imClientId, imId, oppositeImId.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class TopConversationParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imClientId;
    @Parma
    public String imId;

    @Parma
    public String oppositeImId;

    public TopConversationParam(String imApp, String imClientId, String imId, String oppositeImId) {
        this.imApp = imApp;
        this.imClientId = imClientId;
        this.imId = imId;
        this.oppositeImId = oppositeImId;
    }

}
