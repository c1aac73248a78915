/*
 * Pairs messages with extension type 211 and bizType 1 with Card211Binder, in either direction.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.Card211Binder;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 卡片消息，扩展字段：211，bizType：1
 */
public class Card211Marcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return Card211Binder.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // The && short-circuits, so bizType is read only when the extension type is 211, and 211
        // with any other bizType returns false.
        return IMUtils.getExtType(message) == 211 && IMUtils.getBizType(message) == 1;
    }

}
