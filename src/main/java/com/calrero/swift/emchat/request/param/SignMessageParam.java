/*
 * Holds the values of a message sign request in @Parma String fields.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SignMessageParam extends BaseParamBean {
    @Parma
    public String imId;
    @Parma
    public String imClientId;

    @Parma
    public String oppositeImId;

    @Parma
    public String msgToken;

    @Parma
    public String imApp;

    /**
     * Arguments come in a different order from the fields, with imApp first; sendMsgToken is
     * stored as msgToken.
     */
    public SignMessageParam(String imApp, String imClientId, String imId, String oppositeImId, String sendMsgToken) {
        this.imClientId = imClientId;
        this.imId = imId;
        this.oppositeImId = oppositeImId;
        this.msgToken = sendMsgToken;
        this.imApp = imApp;
    }


}
