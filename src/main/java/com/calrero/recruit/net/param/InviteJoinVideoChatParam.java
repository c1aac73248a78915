/*
 * Extends the video chat invite parameters with a channel name and interview ID; both are public
 * fields with no constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.videochat.resqest.param.InviteJoinParam;

public class InviteJoinVideoChatParam extends InviteJoinParam {
    /**
     * 视频面试的 channel
     */
    @Parma
    public String channel;

    /**
     * 面试的 Id
     */
    @Parma
    public long interviewId;
}
