/*
 * Pairs messages with extension type 207 and bizType 2 with ReceiveCopyCardBinder.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.ReceiveCopyCardBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 收到的复制卡片：207，bizType：2
 */
public class ReceiveCopyCardMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return ReceiveCopyCardBinder.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Direction is not tested, so a sent message with these two values also returns true.
        return IMUtils.getExtType(message) == 207 && IMUtils.getBizType(message) == 2;

    }

}
