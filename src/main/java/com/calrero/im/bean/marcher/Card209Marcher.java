/*
 * Pairs every message with extension type 209 with Card209Binder, whatever its direction, SDK
 * message type or bizType.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.Card209Binder;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 卡片消息，扩展字段：209
 */
public class Card209Marcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return Card209Binder.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // There is no direction test here, unlike the 208 and 210 checks, so sent 209 messages
        // match too.
        return IMUtils.getExtType(message) == 209;
    }

}
