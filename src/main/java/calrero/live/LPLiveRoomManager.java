/*
 * Declares the live room API: a static factory that builds the room implementation from a config
 * and listener, plus abstract operations to send messages, swap the listener, join or leave the
 * chat group and fetch history. Group requests answer asynchronously through
 * LPRoomRequestCallback, and enterChatGroup also reports state through LPLiveStateCallback.
 */
package calrero.live;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.LPLiveMessageInfo;
import calrero.live.room.LPLiveRoomConfig;
import calrero.live.room.LPLiveRoomListener;
import calrero.live.room.LPLiveRoomManagerImp;
import calrero.live.room.LPLiveStateCallback;
import calrero.live.room.LPRoomRequestCallback;
import calrero.live.room.param.LPLiveEnterChatGroupParam;
import calrero.live.room.param.LPLiveHistoryMsgV1Param;
import calrero.live.room.result.LPLiveGroupInfo;

/**
 * 直播间管理器
 */
public abstract class LPLiveRoomManager {

    /**
     * Each call builds a new LPLiveRoomManagerImp; the lock only serialises construction and does
     * not keep one shared instance.
     */
    public static synchronized LPLiveRoomManager createInstance(LPLiveRoomConfig config, LPLiveRoomListener listener) {
        return new LPLiveRoomManagerImp(config, listener);
    }

    /**
     * 发送消息
     */
    public abstract void sendMsg(LPLiveMessage message);

    public abstract void setRoomListener(LPLiveRoomListener roomListener);

    /**
     * 退出聊天群
     */
    public abstract void leaveChatGroup(LPRoomRequestCallback<BaseResult> callback);

    /**
     * 进入聊天群
     */
    public abstract void enterChatGroup(LPLiveEnterChatGroupParam param, LPLiveStateCallback stateCallback, LPRoomRequestCallback<LPLiveGroupInfo> callback);

    /**
     * 历史消息
     */
    public abstract void getHistoryMsgV1(LPLiveHistoryMsgV1Param teRoomHistoryMsgParam, LPRoomRequestCallback<LPLiveMessageInfo> callback);


}
