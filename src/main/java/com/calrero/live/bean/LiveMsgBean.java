package com.calrero.live.bean;

import com.calrero.live.utils.LiveMsgUtils;
import com.calrero.widget.recyclerview.adapter.entity.MultiItemEntity;

import calrero.live.room.LPLiveMessage;

/**
 * One row of the live chat list: a received or sent message, or a message made in the app
 * (custom bean). msgShowLimit: 0 shown to all, 1 only to its sender, 2 to nobody.
 */
public class LiveMsgBean implements MultiItemEntity {
    private LPLiveMessage liveMsg;
    private LiveMsgCustomBean customBean;
    private int msgShowLimit;

    public LiveMsgBean(LPLiveMessage liveMsg) {
        this.liveMsg = liveMsg;
    }

    public LiveMsgBean(LiveMsgCustomBean customBean) {
        this.customBean = customBean;
    }

    public LPLiveMessage getLiveMsg() {
        return liveMsg;
    }

    public LiveMsgCustomBean getCustomBean() {
        return customBean;
    }

    public long getLiveMsgId() {
        return liveMsg == null ? 0 : liveMsg.getMsgId();
    }

    public LiveMsgUserInfoBean getLiveMsgUserInfo() {
        if (liveMsg == null || liveMsg.getUserInfo() == null) {
            return null;
        }
        return new LiveMsgUserInfoBean(liveMsg.getUserInfo().getNickname());
    }

    public int getMsgShowLimit() {
        return msgShowLimit;
    }

    public void setMsgShowLimit(int msgShowLimit) {
        this.msgShowLimit = msgShowLimit;
    }

    @Override
    public int getItemType() {
        return LiveMsgUtils.getLiveMsgType(this);
    }
}
