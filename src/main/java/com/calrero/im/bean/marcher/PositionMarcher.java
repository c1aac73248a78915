/*
 * Pairs messages with extension type 201 and bizType 1 with the Position binder, in either
 * direction.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.Position;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 职位：201
 */
public class PositionMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return Position.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Both values must match, so extension type 201 with bizType 2 returns false.
        return IMUtils.getExtType(message) == 201 && IMUtils.getBizType(message) == 1;
    }

}
