/*
 * Pairs messages whose extension type is exactly 999 with the Common binder, ignoring direction,
 * SDK message type and bizType.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.Common;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 普通消息
 */
public class CommonMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return Common.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        return IMUtils.getExtType(message) == 999;
    }

}
