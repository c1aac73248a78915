/*
 * Exposes a bound EMMessage and its ChatActivity, and rebinds to a new message through reflate.
 */
package com.calrero.im.mvp.view;

import com.calrero.im.activity.ChatActivity;
import com.calrero.swift.emchat.message.EMMessage;

public interface AlertBinderView {

    public EMMessage getEMMessage();

    public ChatActivity getChatActivity();

    public void reflate(EMMessage message);
}
