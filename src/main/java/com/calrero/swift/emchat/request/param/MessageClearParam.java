/*
 * Carries the four String values of a message-clear request in @Parma fields, which the
 * constructor sets in the order imApp, imClientId, imId, oppositeImId.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class MessageClearParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imClientId;
    @Parma
    public String imId;
    @Parma
    public String oppositeImId;


    public MessageClearParam(String imApp, String imClientId, String imId, String oppositeImId) {
        this.imApp = imApp;
        this.imClientId = imClientId;
        this.imId = imId;
        this.oppositeImId = oppositeImId;
    }


}
