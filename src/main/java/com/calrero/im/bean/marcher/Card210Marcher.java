/*
 * Matches received messages whose extension type is 210 and pairs them with Card210Binder; sent
 * messages with the same type return false.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.Card210Binder;
import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 接收的卡片消息，扩展字段：210
 */
public class Card210Marcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return Card210Binder.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Direction is tested first, so the extension field is read only for received messages,
        // and any other direction value gives false.
        if (message.getDirection() == EMMessage.Direct.RECEIVE) {
            return IMUtils.getExtType(message) == 210;
        }
        return false;
    }

}
