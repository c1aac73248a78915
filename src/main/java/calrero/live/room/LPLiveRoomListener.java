/*
 * Declares the callbacks a live-room client can receive. They cover live start, push-flow start,
 * end and cancel notices, IM connection status changes, the send outcome of outgoing messages, and
 * incoming custom, normal and command messages. They also cover mic, moderation, group and
 * visibility events. Most callbacks pass a parsed info bean together with the originating
 * LPLiveMessage, so a handler can use both the parsed fields and the raw message.
 */
package calrero.live.room;

import calrero.live.room.bean.LPLiveAllowJoinInfo;
import calrero.live.room.bean.LPLiveChangeMsgVisibleInfo;
import calrero.live.room.bean.LPLiveChatApplyCountInfo;
import calrero.live.room.bean.LPLiveChatGroupBannedInfo;
import calrero.live.room.bean.LPLiveChatGroupDeleteMsgInfo;
import calrero.live.room.bean.LPLiveChatGroupInfo;
import calrero.live.room.bean.LPLiveChatRoomInfo;
import calrero.live.room.bean.LPLiveInfo;

public abstract class LPLiveRoomListener {

    /**
     * 收到直播开始通知
     *
     * @param liveInfo 直播信息
     */
    public void onStartLive(LPLiveInfo liveInfo, LPLiveMessage liveMsg) {
    }

    /**
     * 开始推流回调
     */
    public void onStartPushFlow(LPLiveInfo liveInfo, LPLiveMessage liveMsg) {
    }

    /**
     * 收到直播结束通知
     */
    public void onEndLive(LPLiveInfo liveInfo, LPLiveMessage liveMsg) {
    }


    /**
     * 收到直播取消通知
     */
    public void onCancelLive(LPLiveInfo liveInfo, LPLiveMessage liveMsg) {
    }


    /**
     * 收到 IM连接状态变化
     */
    public void onIMConnectStatusChange(int status) {
    }

    /**
     * 消息准备发送回调 liveMsg 消息对象
     */
    public void onMsgPrepareSend(LPLiveMessage liveMsg) {
    }

    /**
     * 直播消息 发送消息成功
     */
    public void onSendMessageSuccess(LPLiveMessage liveMsg) {
    }

    /**
     * 直播消息 发送消息失败
     */
    public void onSendMessageFailed(LPLiveMessage liveMsg, String code, String desc) {
    }

    /**
     * 收到 IM自定义消息
     */
    public void onReceiveCustomMsg(LPLiveCustomMessage customMsg) {
    }

    /**
     * 收到Im普通消息
     */
    public void onReceiveNormalMsg(LPLiveMessage normalMsg) {
    }

    /**
     * 收到Im 指令消息
     */
    public void onReceiveCmdMsg(LPLiveMessage cmdMsg) {
    }


    // ////////////////////////////////////////////////////////////////////
    //
    // 常用指令消息回调
    //
    // ////////////////////////////////////////////////////////////////////

    /**
     * 收到直播间用户申请上下麦
     */
    public void onReceiveApplyJoinRoom(LPLiveChatRoomInfo chatRoomMsg, LPLiveMessage cusMsg) {
    }

    /**
     * 收到直播间主播 允许用户上下麦
     */
    public void onReceiveAllowJoinRoom(LPLiveAllowJoinInfo allowJoinInfo, LPLiveMessage cmdMsg) {
    }

    /**
     * 收到直播间主播 拒绝用户上下麦
     */
    public void onRejectApplyJoinRoom(LPLiveChatRoomInfo chatRoomMsg, LPLiveMessage cusMsg) {
    }

    /**
     * 收到直播间用户 取消申请上下麦
     */
    public void onReceiveCancelApplyJoinRoom(LPLiveChatRoomInfo chatRoomMsg, LPLiveMessage cusMsg) {
    }

    /**
     * 收到主播 关闭连麦用户的 麦克风
     * isOpen  true  打开麦克风功能  false  禁用麦克风功能
     */
    public void onMuteAudio(boolean isOpen, LPLiveChatRoomInfo info, LPLiveMessage msg) {
    }

    /**
     * 收到主播 关闭所有连麦用户的麦克风
     */
    public void onMuteAllAudio(boolean isOpen, LPLiveChatRoomInfo info, LPLiveMessage msg) {
    }

    /**
     * 收到升级管理员通知
     */
    public void onChatUpgradeManager(LPLiveChatRoomInfo info, LPLiveMessage msg) {
    }

    // ////////////////////////////////////////////////////////////////////
    //
    // 常用通知消息回调
    //
    // ////////////////////////////////////////////////////////////////////

    /**
     * Im群变化通知（用户加入群通知）
     */
    public void onUserEnterChatGroup(LPLiveChatGroupInfo cusGroupMsg, LPLiveMessage cmdMsg) {
    }

    /**
     * CMD Im群变化通知（用户退出群通知）
     */
    public void onUserLeaveChatGroup(LPLiveChatGroupInfo cusGroupMsg, LPLiveMessage cmdMsg) {
    }

    /**
     * CMD Im群解散通知
     */
    public void onChatGroupDismiss(LPLiveMessage cmdMsg) {
    }

    /**
     * CMD 群聊天被禁言通知
     */

    public void onMuteGroupChat(boolean isOpen, LPLiveChatGroupBannedInfo info, LPLiveMessage cmdMsg) {
    }

    /**
     * CMD 全员被禁言或禁止通知
     */
    public void onMuteAllGroupChat(boolean isMute, LPLiveChatGroupBannedInfo info, LPLiveMessage cmdMsg) {
    }

    // ////////////////////////////////////////////////////////////////////
    //
    // 其他消息回调
    //
    // ////////////////////////////////////////////////////////////////////

    /**
     * 申请 连麦人数变化通知
     */
    public void onChatApplyNumberChange(LPLiveChatApplyCountInfo chatApplyNumInfo, LPLiveMessage msg) {
    }

    /**
     * 消息可见性变化
     */
    public void onChangeMessageVisible(LPLiveChangeMsgVisibleInfo msgVisibleInfo, LPLiveMessage cmdMsg) {
    }

    /**
     * 移出聊天室
     */
    public void onSelfBeRemoveFromChatGroup(LPLiveChatGroupInfo chatGroupMsg, LPLiveMessage cmdMsg) {
    }

    /**
     * 接收清除消息
     */
    public void onGroupChatDeleteMessage(LPLiveChatGroupDeleteMsgInfo chatGroupDeleteMsgInfo, LPLiveMessage cmdMsg) {
    }

    /**
     * 从房间去除
     */
    public void onSelfBeRemovedFromRoom(LPLiveChatRoomInfo chatRoomMsg, LPLiveMessage cmdMsg) {
    }
}
