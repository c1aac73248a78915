/*
 * Pairs sent messages with extension type 2000 and bizType 1 with QuickReplyBinder, so received
 * messages never match.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.QuickReplyBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 快捷回复：2000
 */
public class QuickReplyMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return QuickReplyBinder.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Only SEND passes this test; a received message returns false without its extension
        // fields being read.
        if (message.getDirection() == EMMessage.Direct.SEND) {
            return IMUtils.getExtType(message) == 2000 && IMUtils.getBizType(message) == 1;
        }
        return false;
    }

}
