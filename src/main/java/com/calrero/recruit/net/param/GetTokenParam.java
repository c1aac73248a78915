/*
 * Extends the video chat token request parameters with the imIds of the current user and the other
 * party.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.videochat.resqest.param.RequestTokenParam;

public class GetTokenParam extends RequestTokenParam {
    /**
     * 当前用户的imId
     */
    @Parma
    public String imId;

    /**
     * 对方用户的imId
     */
    @Parma
    public String oppositeImId;

}
