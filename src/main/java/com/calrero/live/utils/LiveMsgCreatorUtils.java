/*
 * Builds an outgoing chat text message. It takes the content from LiveTextMsgBuilderParam, marks
 * the model as sent by the local user, and wraps it with LPLiveMessage.createTextMessage.
 */
package com.calrero.live.utils;

import com.calrero.live.net.param.LiveTextMsgBuilderParam;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.model.LPLiveTxtMsgModel;

public class LiveMsgCreatorUtils {
    /**
     * 创建文本消息
     */
    public static LPLiveMessage createLiveTextMsg(LiveTextMsgBuilderParam param){
        LPLiveTxtMsgModel.Builder builder = new LPLiveTxtMsgModel.Builder();
        builder.setBussType(LPLiveMessage.BussType.SELF);//设置为 BussType.SELF
        builder.setText(param.getContent());
        return LPLiveMessage.createTextMessage(builder.build());
    }

}
