/*
 * Callback that returns a boolean for each EMMessage, used to decide whether its time is shown.
 */
package com.calrero.recruit.util.imwapper.ui.listener;

import com.calrero.swift.emchat.message.EMMessage;

public interface LPIMMessageShowTimeListener {
    boolean showMessageTime(EMMessage message);
}
