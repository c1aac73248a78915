package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.status.LPEMOfflineMsgState;
import com.calrero.swift.emchat.status.OffLineReason;

/**
 * Reports connection and offline-message sync state per third-party user. reason accompanies each
 * connection state change.
 */
public interface LPEMConnectListener {

    /**
     * 连接状态切换
     *
     * @param thirdUid 三方用户id
     * @param state   连接状态
     */
    void onConnectStateChange(String thirdUid, LPEMConnectState state, OffLineReason reason);

    /**
     * 离线消息拉取状态切换
     *
     * @param thirdUid 三方用户id
     * @param state   离线消息拉取状态
     */
    void onOfflineMsgStateChange(String thirdUid, LPEMOfflineMsgState state);

}
