/*
 * Holds the imApp and imId of a token request in @Parma fields.
 */
package com.calrero.swift.emchat.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class TokenParam extends BaseParamBean {
    @Parma
    public String imApp;
    @Parma
    public String imId;

    /**
     * Set by its initializer and left unchanged by the constructor.
     */
    @Parma
    public String deviceType = "2";

    public TokenParam(String imApp, String imId) {
        this.imApp = imApp;
        this.imId = imId;
    }


}
