/*
 * Starts builders for image, location, text and voice message parameters, each already given the
 * current client's IM id, so callers add only the message content.
 */
package com.calrero.im.utils;

import com.calrero.swift.emchat.message.param.ImageMsgParam;
import com.calrero.swift.emchat.message.param.LocationMsgParam;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.emchat.message.param.VoiceMsgParam;

/**
 * desc: IM消息构建工具类
 */
public class IMBuilder {

    public static ImageMsgParam.Builder createImageMsg() {
        // IM.getClient() is called each time a builder is created, so the client must already be
        // available before any of these methods run.
        return new ImageMsgParam.Builder()
                .setImId(IM.getClient().IMID());
    }

    public static LocationMsgParam.Builder createLocationMsg() {
        return new LocationMsgParam.Builder()
                .setImId(IM.getClient().IMID());
    }

    public static TextMsgParam.Builder createTextMsg() {
        return new TextMsgParam.Builder()
                .setImId(IM.getClient().IMID());
    }
    public static VoiceMsgParam.Builder createVoiceMsg() {
        return new VoiceMsgParam.Builder()
                .setImId(IM.getClient().IMID());
    }



}
