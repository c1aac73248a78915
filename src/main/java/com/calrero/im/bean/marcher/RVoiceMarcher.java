/*
 * Pairs received messages of SDK type VOICE with RVoice and reads no extension field, so any
 * extension type passes.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.RVoice;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 收到语音
 */
public class RVoiceMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return RVoice.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Both conditions must hold; a sent VOICE message belongs to the SVoice test instead.
        return message.getDirection() == EMMessage.Direct.RECEIVE && message.getMsgType() == EMMessage.Type.VOICE;
    }

}
