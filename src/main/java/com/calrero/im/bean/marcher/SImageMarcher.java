/*
 * Pairs sent messages of SDK type IMAGE with SImage and reads no extension field, so any extension
 * type passes.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.SImage;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 发送的图片
 */
public class SImageMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return SImage.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Both conditions must hold; a received IMAGE message belongs to the RImage test instead.
        return message.getDirection() == EMMessage.Direct.SEND && message.getMsgType() == EMMessage.Type.IMAGE;
    }

}
