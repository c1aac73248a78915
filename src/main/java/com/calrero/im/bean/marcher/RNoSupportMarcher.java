/*
 * Pairs received messages with any extension type of 200 or more with RNoSupport, so it covers a
 * whole range instead of one value.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.RNoSupport;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 不支持消息类型
 */
public class RNoSupportMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return RNoSupport.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        if (message.getDirection() == EMMessage.Direct.RECEIVE) {
            // The range also includes values that narrower tests accept, such as 201, 208 and 210,
            // so one message can pass both this test and a more specific one.
            return IMUtils.getExtType(message) >= 200;
        }
        return false;
    }

}
