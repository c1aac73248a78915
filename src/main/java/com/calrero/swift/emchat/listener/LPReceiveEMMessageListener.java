/*
 * Three callbacks, each with a thirdUid: one EMMessage via onMessageReceive or
 * onCMDMessageReceive, or a list of messages via onReceiveOfflineMessage.
 */
package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.EMMessage;

import java.util.List;

public interface LPReceiveEMMessageListener {

    void onMessageReceive(String thirdUid, EMMessage message);

    void onCMDMessageReceive(String thirdUid, EMMessage message);

    /**
     * @param messages 离线消息list
     */
    void onReceiveOfflineMessage(String thirdUid, List<EMMessage> messages);

}
