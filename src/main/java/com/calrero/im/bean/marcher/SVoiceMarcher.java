/*
 * Pairs sent messages of SDK type VOICE with SVoice and reads no extension field, so any extension
 * type passes.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.im.bean.message.SVoice;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 发送语音
 */
public class SVoiceMarcher implements Marcher {

    @Override
    public Class<? extends IMBinder> getMarchClass() {
        return SVoice.class;
    }

    @Override
    public boolean marcher(EMMessage message) {
        // Both conditions must hold; a received VOICE message belongs to the RVoice test instead.
        return message.getDirection() == EMMessage.Direct.SEND && message.getMsgType() == EMMessage.Type.VOICE;
    }

}
