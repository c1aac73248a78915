/*
 * Pairs sent TXT messages whose extension type is 1 with SText.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.SText;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 发送的文本
 */
public class STextMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return SText.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // All three conditions must hold, so a sent TXT message with extension type 2000 fails on
        // the last test.
        return message.getMsgType() == EMMessage.Type.TXT && message.getDirection() == EMMessage.Direct.SEND && IMUtils.getExtType(message) == 1;
    }

}
