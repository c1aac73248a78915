/*
 * Base room listener in which every override first calls the LPLiveRoomListener implementation and
 * then writes one info line through LiveLog, naming the event and its arguments. Nearly all
 * handlers replace null arguments with placeholder text such as "message == null" or "info ==
 * null", so a missing payload still shows in the log. The class is abstract, so it is used through
 * subclasses, which can override any event and keep this logging by calling super. No state is
 * kept between events.
 */
package com.calrero.live.wrapper;

import com.calrero.live.utils.LiveLog;
import com.calrero.td.base.utils.LPLog;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.LPLiveRoomListener;
import calrero.live.room.bean.LPLiveAllowJoinInfo;
import calrero.live.room.bean.LPLiveChangeMsgVisibleInfo;
import calrero.live.room.bean.LPLiveChatApplyCountInfo;
import calrero.live.room.bean.LPLiveChatGroupBannedInfo;
import calrero.live.room.bean.LPLiveChatGroupDeleteMsgInfo;
import calrero.live.room.bean.LPLiveChatGroupInfo;
import calrero.live.room.bean.LPLiveChatRoomInfo;
import calrero.live.room.bean.LPLiveInfo;

public abstract class LiveRoomListenerAdapter extends LPLiveRoomListener {

    @Override
    public void onReceiveNormalMsg(LPLiveMessage message) {
        // Each override calls super before logging, so the parent listener's handling of the event
        // is kept and runs before the log line is written.
        super.onReceiveNormalMsg(message);
        // With a null message the ternary gives the line "onReceiveNormalMsg：message：message ==
        // null"; otherwise string concatenation inserts the message's toString result.
        LiveLog.i("onReceiveNormalMsg："+"message："+(message==null?"message == null":message));
    }

    @Override
    public void onReceiveCmdMsg(LPLiveMessage message) {
        super.onReceiveCmdMsg(message);
        LiveLog.i("onReceiveCmdMsg："+"message："+(message==null?"message == null":message));
        // Adds a debug line under the "CMD" tag through LPLog after the LiveLog info line; its
        // text is fixed and carries no message details.
        LPLog.d("CMD","LiveRoomListenerAdapter:onReceiveNormalMsg:");
    }

    @Override
    public void onMsgPrepareSend(LPLiveMessage message) {
        super.onMsgPrepareSend(message);
        // Same super-then-log pattern; only the message argument is logged.
        LiveLog.i("onMsgPrepareSend："+"message："+(message==null?"message == null":message));
    }

    @Override
    public void onSendMessageSuccess(LPLiveMessage message) {
        super.onSendMessageSuccess(message);
        LiveLog.i("onSendMessageSuccess："+"message："+(message==null?"message == null":message));
    }

    @Override
    public void onSendMessageFailed(LPLiveMessage message, String code, String msg) {
        super.onSendMessageFailed(message, code, msg);
        // Code and msg are appended without a null check, so a null value shows as the text "null"
        // while the message still gets its placeholder.
        LiveLog.i("onSendMessageFailed："+"message："+(message==null?"message == null":message)+"  code："+code+"  msg："+msg);
    }

    @Override
    public void onUserEnterChatGroup(LPLiveChatGroupInfo lpLiveChatGroupInfo, LPLiveMessage message) {
        super.onUserEnterChatGroup(lpLiveChatGroupInfo, message);
        // The info and message arguments are checked separately, so the line shows which one was
        // missing, e.g. "info == null  message：..." when only the info is absent.
        LiveLog.i("onUserEnterChatGroup："+"LPLiveChatGroupInfo："+(lpLiveChatGroupInfo==null?"info == null":lpLiveChatGroupInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onUserLeaveChatGroup(LPLiveChatGroupInfo lpLiveChatGroupInfo, LPLiveMessage message) {
        super.onUserLeaveChatGroup(lpLiveChatGroupInfo, message);
        LiveLog.i("onUserLeaveChatGroup："+"LPLiveChatGroupInfo："+(lpLiveChatGroupInfo==null?"info == null":lpLiveChatGroupInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onMuteAllGroupChat(boolean isBanned, LPLiveChatGroupBannedInfo lpLiveChatGroupBannedInfo, LPLiveMessage message) {
        super.onMuteAllGroupChat(isBanned, lpLiveChatGroupBannedInfo, message);
        // The isBanned flag is appended last after "mute？", so a false flag ends the line with
        // "mute？false"; both nullable arguments get their placeholders first.
        LiveLog.i("onMuteAllGroupChat："+"LPLiveChatGroupInfo："+(lpLiveChatGroupBannedInfo==null?"info == null":lpLiveChatGroupBannedInfo)+  "  message："+(message == null?"message == null":message)+"  mute？"+isBanned);
    }

    @Override
    public void onMuteGroupChat(boolean isBanned, LPLiveChatGroupBannedInfo lpLiveChatGroupBannedInfo, LPLiveMessage message) {
        super.onMuteGroupChat(isBanned, lpLiveChatGroupBannedInfo, message);
        LiveLog.i("onMuteGroupChat："+"LPLiveChatGroupBannedInfo："+(lpLiveChatGroupBannedInfo==null?"info == null":lpLiveChatGroupBannedInfo)+  "  message："+(message == null?"message == null":message)+"  mute？"+isBanned);
    }

    @Override
    public void onGroupChatDeleteMessage(LPLiveChatGroupDeleteMsgInfo lpLiveChatGroupDeleteMsgInfo, LPLiveMessage message) {
        super.onGroupChatDeleteMessage(lpLiveChatGroupDeleteMsgInfo, message);
        // Logs the deletion info and the message; nothing is removed here.
        LiveLog.i("onGroupChatDeleteMessage："+"LPLiveChatGroupDeleteMsgInfo："+(lpLiveChatGroupDeleteMsgInfo==null?"info == null":lpLiveChatGroupDeleteMsgInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onMuteAllAudio(boolean isBanned, LPLiveChatRoomInfo lpLiveChatRoomInfo, LPLiveMessage message) {
        super.onMuteAllAudio(isBanned, lpLiveChatRoomInfo, message);
        // Audio mute events use the same layout as the chat mute events: room info, message, then
        // the isBanned flag.
        LiveLog.i("onMuteGroupChat："+"LPLiveChatRoomInfo："+(lpLiveChatRoomInfo==null?"info == null":lpLiveChatRoomInfo)+  "  message："+(message == null?"message == null":message)+"  mute？"+isBanned);
    }

    @Override
    public void onMuteAudio(boolean isBanned, LPLiveChatRoomInfo lpLiveChatRoomInfo, LPLiveMessage message) {
        super.onMuteAudio(isBanned, lpLiveChatRoomInfo, message);
        LiveLog.i("onMuteGroupChat："+"LPLiveChatRoomInfo："+(lpLiveChatRoomInfo==null?"info == null":lpLiveChatRoomInfo)+  "  message："+(message == null?"message == null":message)+"  mute？"+isBanned);
    }

    @Override
    public void onReceiveApplyJoinRoom(LPLiveChatRoomInfo lpLiveChatRoomInfo, LPLiveMessage message) {
        super.onReceiveApplyJoinRoom(lpLiveChatRoomInfo, message);
        // Join-request events carry room info and the message, and both get null placeholders.
        LiveLog.i("onReceiveApplyJoinRoom："+"LPLiveChatRoomInfo："+(lpLiveChatRoomInfo==null?"info == null":lpLiveChatRoomInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onReceiveCancelApplyJoinRoom(LPLiveChatRoomInfo lpLiveChatRoomInfo, LPLiveMessage message) {
        super.onReceiveCancelApplyJoinRoom(lpLiveChatRoomInfo, message);
        LiveLog.i("onReceiveCancelApplyJoinRoom："+"LPLiveChatRoomInfo："+(lpLiveChatRoomInfo==null?"info == null":lpLiveChatRoomInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onReceiveAllowJoinRoom(LPLiveAllowJoinInfo lpLiveAllowJoinInfo, LPLiveMessage message) {
        super.onReceiveAllowJoinRoom(lpLiveAllowJoinInfo, message);
        // Same as the join-request handlers, but with an LPLiveAllowJoinInfo payload.
        LiveLog.i("onReceiveAllowJoinRoom："+"LPLiveAllowJoinInfo："+(lpLiveAllowJoinInfo==null?"info == null":lpLiveAllowJoinInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onSelfBeRemovedFromRoom(LPLiveChatRoomInfo lpLiveChatRoomInfo, LPLiveMessage message) {
        super.onSelfBeRemovedFromRoom(lpLiveChatRoomInfo, message);
        // This class only logs the removal and takes no further action, such as leaving the chat
        // group.
        LiveLog.i("onSelfBeRemovedFromRoom："+"LPLiveChatRoomInfo："+(lpLiveChatRoomInfo==null?"info == null":lpLiveChatRoomInfo)+  "  message："+(message == null?"message == null":message));

    }

    @Override
    public void onChatGroupDismiss(LPLiveMessage message) {
        super.onChatGroupDismiss(message);
        // Dismissal carries only a message, so one placeholder check is enough.
        LiveLog.i("onChatGroupDismiss："+"message："+(message == null?"message == null":message));
    }

    @Override
    public void onChatUpgradeManager(LPLiveChatRoomInfo lpLiveChatRoomInfo, LPLiveMessage message) {
        super.onChatUpgradeManager(lpLiveChatRoomInfo, message);
        LiveLog.i("onChatUpgradeManager："+"LPLiveChatRoomInfo："+(lpLiveChatRoomInfo==null?"info == null":lpLiveChatRoomInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onChatApplyNumberChange(LPLiveChatApplyCountInfo lpLiveChatApplyCountInfo, LPLiveMessage message) {
        super.onChatApplyNumberChange(lpLiveChatApplyCountInfo, message);
        // The apply-count info is logged through its toString, and no count is read out here.
        LiveLog.i("onChatApplyNumberChange："+"LPLiveChatApplyCountInfo："+(lpLiveChatApplyCountInfo==null?"info == null":lpLiveChatApplyCountInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onStartLive(LPLiveInfo lpLiveInfo, LPLiveMessage message) {
        super.onStartLive(lpLiveInfo, message);
        // The live lifecycle handlers (start, end, cancel and push flow) each log an LPLiveInfo
        // and the message in the same format.
        LiveLog.i("onStartLive："+"LPLiveInfo："+(lpLiveInfo==null?"info == null":lpLiveInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onEndLive(LPLiveInfo lpLiveInfo, LPLiveMessage message) {
        super.onEndLive(lpLiveInfo, message);
        LiveLog.i("onEndLive："+"LPLiveInfo："+(lpLiveInfo==null?"info == null":lpLiveInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onCancelLive(LPLiveInfo lpLiveInfo, LPLiveMessage message) {
        super.onCancelLive(lpLiveInfo, message);
        LiveLog.i("onCancelLive："+"LPLiveInfo："+(lpLiveInfo==null?"info == null":lpLiveInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onStartPushFlow(LPLiveInfo lpLiveInfo, LPLiveMessage message) {
        super.onStartPushFlow(lpLiveInfo, message);
        // Push-flow events follow the same format, with the log prefix matching the method name.
        LiveLog.i("onStartPushFlow："+"LPLiveInfo："+(lpLiveInfo==null?"info == null":lpLiveInfo)+  "  message："+(message == null?"message == null":message));
    }

    @Override
    public void onChangeMessageVisible(LPLiveChangeMsgVisibleInfo lpLiveChangeMsgVisibleInfo, LPLiveMessage message) {
        super.onChangeMessageVisible(lpLiveChangeMsgVisibleInfo, message);
        // Unlike the other handlers, there is no placeholder here: concatenation prints a null
        // argument as "null", giving e.g. "info = [null], message = [...]".
        LiveLog.i("onChangeMessageVisible() called with: info = [" + lpLiveChangeMsgVisibleInfo + "], message = [" + message + "]");

    }
}
