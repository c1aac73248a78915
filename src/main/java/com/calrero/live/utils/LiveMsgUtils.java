/*
 * Helpers for the chat message list: they choose a list item type from a message bean, turn
 * welcome strings into beans, and read a message's business type as an integer.
 */
package com.calrero.live.utils;

import com.calrero.live.bean.LiveMsgBean;
import com.calrero.live.bean.LiveMsgCustomBean;
import com.calrero.live.constants.LiveConstant;

import java.util.ArrayList;
import java.util.List;

import calrero.live.room.LPLiveMessage;

public class LiveMsgUtils {
    public static int getLiveMsgType(LiveMsgBean liveMsgBean){
        // Any bean with a custom payload gets TYPE_ONE. That includes every welcome message built
        // below, since each one wraps a LiveMsgCustomBean.
        if(liveMsgBean.getCustomBean() != null){
            return LiveConstant.LIVE_MSG_LIST_TYPE_ONE;
        }
        return LiveConstant.LIVE_MSG_LIST_TYPE_TWO;
    }

    /**
     * 创建进入直播间欢迎文案
     */
    public static List<LiveMsgBean> createWelcomeMsg(List<String> msgList) {
        List<LiveMsgBean> creatMsgList = new ArrayList<>();
        for (String content : msgList) {
            LiveMsgCustomBean liveMsgCustomBean = new LiveMsgCustomBean();
            liveMsgCustomBean.setWelcomeContent(content);
            creatMsgList.add(new LiveMsgBean(liveMsgCustomBean));
        }
        return creatMsgList;
    }

    /**
     * 获取消息类型，无法解析时返回 0
     */
    public static int getBizType(LPLiveMessage liveMessage){
        int bizType = 0;
        try {
            // Any exception gives 0, including a null message or a null or non-numeric type
            // string. "12" gives 12, and "abc" gives 0.
            bizType = Integer.parseInt(liveMessage.getBizType());
        } catch (Exception e) {
            bizType = 0;
        }
        return bizType;
    }
}
