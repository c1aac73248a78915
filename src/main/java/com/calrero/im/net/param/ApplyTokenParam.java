/*
 * Extends RequestTokenParam with the local and opposite IM ids. Both fields are private, so they
 * can only be written through their setters.
 */
package com.calrero.im.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.videochat.resqest.param.RequestTokenParam;

public class ApplyTokenParam extends RequestTokenParam {
    @Parma
    private String  imId;
    @Parma
    private String  oppositeImId;

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setOppositeImId(String oppositeImId) {
        this.oppositeImId = oppositeImId;
    }
}
