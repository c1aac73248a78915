/*
 * Single callback that receives a Message, not the EMMessage type the other listeners use.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.Message;

public interface LPReceiveMessageListener {

    void onReceiveMessage(Message message);

}
