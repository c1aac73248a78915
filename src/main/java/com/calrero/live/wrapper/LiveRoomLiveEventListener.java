/*
 * Callback contract for live lifecycle and command events: every method receives the
 * LPLiveMessage, and all but onLiveCmdMsg also receive an LPLiveInfo.
 */
package com.calrero.live.wrapper;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.bean.LPLiveInfo;

public interface LiveRoomLiveEventListener {
    /**
     * 收到取消直播指令
     */
    void onCancelLive(LPLiveInfo info, LPLiveMessage message);

    /**
     * 收到下播指令
     */
    void onEndLive(LPLiveInfo info, LPLiveMessage message);

    /**
     * 收到 CMD 消息
     */
    void onLiveCmdMsg(LPLiveMessage message);

    /**
     * 收到上播指令
     */
    void onStartLive(LPLiveInfo info, LPLiveMessage message);

    /**
     * 收到推流指令
     */
    void onStartPushFlow(LPLiveInfo info, LPLiveMessage message);
}
