/*
 * Pairs received TXT messages with extension type 207 and bizType 3 with RTitleButton.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.RTitleButton;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 收到的带标题按钮的文本：207，bizType：3
 */
public class RTitleButtonMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return RTitleButton.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // This is stricter than the other 207 checks because it also requires TXT and RECEIVE, so
        // a sent 207/3 message, or one of another SDK type, returns false.
        return message.getMsgType() == EMMessage.Type.TXT && message.getDirection() == EMMessage.Direct.RECEIVE && IMUtils.getExtType(message) == 207 && IMUtils.getBizType(message) == 3;
    }

}
