package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

import calrero.videochat.resqest.param.InviteJoinParam;

/**
 * 让对方加入通话
 */
public class InviteJoinAudioChatParam extends InviteJoinParam {

    /**
     * 视频通话频道
     */
    @Parma
    public String channel;

    /**
     * 对方用户的 imId
     */
    @Parma
    public String oppositeImId;

    /**
     * 获取者的 imId
     */
    @Parma
    public String imId;

    /**
     * 通话类型 1-音频 2-视频
     */
    //是	String			默认音频
    @Parma
    public String type = "1";

    /**
     * type defaults to "1", audio; set "2" for a video call.
     */
    @Parma
    public VideoBizDataForm bizData;

    /**
     * bizData is created here with videoScene 1, so it is non-null unless later reassigned.
     */
    public InviteJoinAudioChatParam() {
        bizData = new VideoBizDataForm();
        bizData.videoScene = 1;
    }

    /**
     * Static, so it can be built without an enclosing request.
     */
    public static class VideoBizDataForm {
        /*videoScene	视频场景	Number	是
        视频场景：1猎聘交友APP*/
        @Parma
        public int videoScene;

    }
}
