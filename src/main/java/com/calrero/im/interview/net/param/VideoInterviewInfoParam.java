/*
 * Request parameters for interview data with only a channel @Parma field; isParamValid rejects a
 * null or empty channel.
 */
package com.calrero.im.interview.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 新版本:面试数据
 */
public class VideoInterviewInfoParam extends BaseParam {
    @Parma
    public String channel;

    public VideoInterviewInfoParam(String channel) {
        this.channel = channel;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(channel);
    }
}
