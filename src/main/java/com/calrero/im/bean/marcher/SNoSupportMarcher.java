/*
 * Pairs sent messages with any extension type of 200 or more with SNoSupport, covering a whole
 * range instead of one value.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.SNoSupport;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 不支持消息类型
 */
public class SNoSupportMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return SNoSupport.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        if (message.getDirection() == EMMessage.Direct.SEND) {
            // The range also includes values that narrower tests accept in either direction, such
            // as 201 or 209, so one message can pass two tests.
            return IMUtils.getExtType(message) >= 200;
        }
        return false;
    }

}
