/*
 * Gathers both IM ids and a channel, then fixes type to "1" and creates a VideoBizDataForm with
 * videoScene 1.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetAudioTokenParam extends BaseParamBean {
    public GetAudioTokenParam(String imId, String oppositeImId, String channel) {
        this.imId = imId;
        this.oppositeImId = oppositeImId;
        this.channel = channel;
        this.type = "1";
        // Built fresh for every instance, so bizData is non-null right after construction and
        // videoScene is 1 rather than the int default 0.
        bizData = new VideoBizDataForm();
        bizData.videoScene = 1;
    }
    @Parma
    public String imId;
    @Parma
    public String oppositeImId;
    @Parma
    public String channel;
    @Parma
    public String type;
    @Parma
    public VideoBizDataForm bizData;

    public static class VideoBizDataForm {
        @Parma
        public int videoScene;
    }
}
