/*
 * Pairs received messages of SDK type IMAGE with RImage and reads no extension field, so any
 * extension type passes.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.RImage;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 收到的图片
 */
public class RImageMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return RImage.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Both conditions must hold; a sent IMAGE message belongs to the SImage test instead.
        return message.getDirection() == EMMessage.Direct.RECEIVE && message.getMsgType() == EMMessage.Type.IMAGE;
    }

}
