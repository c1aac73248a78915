/*
 * Request parameters for reporting room entry or exit, holding just the chat channel as a @Parma
 * field; isParamValid accepts any non-empty channel and rejects null or empty.
 */
package com.calrero.im.interview.net.param;

import android.text.TextUtils;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 *  上报进入房间
 */
public class VideoInterviewInRoomParam extends BaseParam {
    @Parma
    public String channel;

    public VideoInterviewInRoomParam(String channel) {
        this.channel = channel;
    }

    @Override
    public boolean isParamValid() {
        return !TextUtils.isEmpty(channel);
    }
}
