/*
 * Pairs received TXT messages whose extension type is 1 with RText.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.RText;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 收到的文本
 */
public class RTextMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return RText.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // All three conditions must hold, so a received TXT message with extension type 207 fails
        // on the last test.
        return message.getMsgType() == EMMessage.Type.TXT && message.getDirection() == EMMessage.Direct.RECEIVE && IMUtils.getExtType(message) == 1;
    }

}
