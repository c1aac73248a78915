/*
 * Pairs messages with extension type 213 and bizType 1 with Card213Binder, in either direction.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.Card213Binder;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 卡片消息，扩展字段：213，bizType：1
 */
public class Card213Marcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return Card213Binder.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // The && short-circuits, so bizType is read only when the extension type is 213, and 213
        // with any other bizType returns false.
        return IMUtils.getExtType(message) == 213 && IMUtils.getBizType(message) == 1;
    }
}
