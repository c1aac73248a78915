/*
 * Request parameters for interview data holding a channel and an interview id as @Parma fields.
 * Validity checks only the channel, so an id of 0 or a negative id still passes while a null or
 * empty channel fails.
 */
package com.calrero.im.interview.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 新新版本:面试数据
 */
public class VideoInterviewInfoNewParam extends BaseParam {
    @Parma
    public String channel;

    @Parma
    public long interviewId;

    public VideoInterviewInfoNewParam(String channel, long interviewId) {
        this.channel = channel;
        this.interviewId = interviewId;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(channel);
    }
}
