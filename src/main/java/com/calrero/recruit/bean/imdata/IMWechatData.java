/*
 * Card that holds a WeChatCardMsgBizDataBean set after construction. Its view type is always 4001.
 */
package com.calrero.recruit.bean.imdata;

import com.calrero.recruit.bean.WeChatCardMsgBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 微信消息
 */
public class IMWechatData  extends IMBaseData{

    /**
     * This is null until the setter is called.
     */
    private WeChatCardMsgBizDataBean mWeChatCardMsgBizDataBean;

    public IMWechatData(EMMessage msgData) {
        super(msgData);
    }
    public WeChatCardMsgBizDataBean getWeChatCardMsgBizDataBean() {
        return mWeChatCardMsgBizDataBean;
    }

    public void setWeChatCardMsgBizDataBean(WeChatCardMsgBizDataBean weChatCardMsgBizDataBean) {
        this.mWeChatCardMsgBizDataBean = weChatCardMsgBizDataBean;
    }

    @Override
    public int getIMViewType() {
        return 4001;
    }
}
