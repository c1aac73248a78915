/*
 * Pairs messages with extension type 203 and bizType 5 that IMUtils.isSendMsg reports as sent with
 * SCard203Biz5Binder. The received counterpart uses the same numbers with isReceiveMsg.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.SCard203Biz5Binder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 发送的卡片：203，bizType：5
 */
public class SCard203Biz5Marcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return SCard203Biz5Binder.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // The direction test comes last, so it runs only when both numbers already match.
        return IMUtils.getExtType(message) == 203 && IMUtils.getBizType(message) == 5 && IMUtils.isSendMsg(message);
    }
}
