/*
 * Contract that pairs a test on a message with the IMBinder class used for messages that pass it.
 */
package com.calrero.im.bean.marcher;

import com.calrero.im.bean.message.IMBinder;
import com.calrero.swift.emchat.message.EMMessage;

public interface Marcher {

    /**
     * Binder class for messages this marcher accepts.
     */
    Class<? extends IMBinder> getMarchClass();

    /**
     * True when this marcher accepts the message.
     */
    boolean marcher(EMMessage message);

}
