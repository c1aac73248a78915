/*
 * Thin wrapper around one LPLiveRoomManager. The constructor builds the manager from a config and
 * a listener adapter. Each method passes its arguments unchanged to the manager, so request
 * results come back through the RoomRequestListenerAdapter the caller supplies.
 */
package com.calrero.live.wrapper;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import calrero.live.LPLiveRoomManager;
import calrero.live.room.LPLiveMessage;
import calrero.live.room.LPLiveMessageInfo;
import calrero.live.room.LPLiveRoomConfig;
import calrero.live.room.LPLiveStateCallback;
import calrero.live.room.param.LPLiveEnterChatGroupParam;
import calrero.live.room.param.LPLiveHistoryMsgV1Param;
import calrero.live.room.result.LPLiveGroupInfo;

public class LiveRoomAPIAdapter {
    /**
     * Assigned once in the constructor, and every method below depends on it.
     */
    private LPLiveRoomManager roomManager;

    public LiveRoomAPIAdapter(LPLiveRoomConfig config, LiveRoomListenerAdapter listenerAdapter) {
        // The listener adapter goes to the manager at creation time, so it stays bound to this
        // instance.
        roomManager = LPLiveRoomManager.createInstance(config, listenerAdapter);
    }

    public void enterChatGroup(LPLiveEnterChatGroupParam param, LPLiveStateCallback stateCallback, RoomRequestListenerAdapter<LPLiveGroupInfo> adapter) {
        roomManager.enterChatGroup(param, stateCallback, adapter);
    }

    public void leaveChatGroup(RoomRequestListenerAdapter<BaseResult> adapter) {
        roomManager.leaveChatGroup(adapter);
    }

    public void sendMsg(LPLiveMessage message) {
        roomManager.sendMsg(message);
    }

    public void getHistoryMsgV1(LPLiveHistoryMsgV1Param param,
        RoomRequestListenerAdapter<LPLiveMessageInfo> adapter) {
        roomManager.getHistoryMsgV1(param, adapter);
    }
}
