/*
 * Static helpers that forward live-room events to an LPLiveRoomListener through
 * ThreadHelper.runInMain, so listener code is called on the main thread whatever thread reports
 * the event. Each method has the same shape: return at once when the listener is null, otherwise
 * wrap exactly one listener call, with the arguments unchanged, in an anonymous Runnable.
 * Arguments are final so that Runnable can capture them, and the null check happens on the calling
 * thread, not inside the Runnable. Several helper names differ from the listener methods they
 * call, for example onPrepareSend calls onMsgPrepareSend.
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

/**
 * Utils to callback on MainThread
 */
public final class Callbacks {

    /**
     * callback onReceiveNormalMsg
     */
    public static void onNormalMsg(final LPLiveRoomListener listener, final LPLiveMessage msg) {
        // A null listener drops the event silently; no Runnable is built and nothing is handed to
        // ThreadHelper.
        if (listener == null) return;
        // The Runnable captures the same msg reference the caller holds, not a copy.
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveNormalMsg(msg);
            }
        });
    }

    /**
     * callback onReceiveCmdMsg
     */
    public static void onCMDMsg(final LPLiveRoomListener listener, final LPLiveMessage msg) {
        // Command messages go to a separate listener method from normal ones, so the caller picks
        // the route by choosing which helper to call.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveCmdMsg(msg);
            }
        });
    }

    /**
     * callback onUserEnterChatGroup
     */
    public static void onUserEnterChatGroup(final LPLiveRoomListener listener,
                                            final LPLiveChatGroupInfo groupInfo, final LPLiveMessage msg) {
        // Enter and leave share one shape, group info plus the message that reported it, and
        // differ only in the listener method called.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onUserEnterChatGroup(groupInfo, msg);
            }
        });
    }

    /**
     * callback onUserLeaveChatGroup
     */
    public static void onUserLeaveChatGroup(final LPLiveRoomListener listener,
                                            final LPLiveChatGroupInfo groupInfo, final LPLiveMessage msg) {
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onUserLeaveChatGroup(groupInfo, msg);
            }
        });
    }

    /**
     * callback onMuteAllGroupChat
     */
    public static void onMuteAllGroupChat(final LPLiveRoomListener listener, final boolean mute,
                                          final LPLiveChatGroupBannedInfo bannedInfo, final LPLiveMessage msg) {
        // The mute flag is passed through as is, so both muting and unmuting every member of a
        // group arrive at the same listener method.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onMuteAllGroupChat(mute, bannedInfo, msg);
            }
        });
    }

    /**
     * callback onMuteGroupChat
     */
    public static void onMuteGroupChat(final LPLiveRoomListener listener, final boolean mute,
                                       final LPLiveChatGroupBannedInfo bannedInfo, final LPLiveMessage msg) {
        // Same shape as onMuteAllGroupChat, but routed to onMuteGroupChat.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onMuteGroupChat(mute, bannedInfo, msg);
            }
        });
    }

    /**
     * callback onGroupChatDeleteMessage
     */
    public static void onGroupChatDeleteMessage(final LPLiveRoomListener listener,
                                                final LPLiveChatGroupDeleteMsgInfo deleteMsgInfo, final LPLiveMessage msg) {
        // Passes the delete info and the reporting message unchanged; the listener decides which
        // messages to remove.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onGroupChatDeleteMessage(deleteMsgInfo, msg);
            }
        });
    }

    /**
     * callback onSelfBeRemoveFromChatGroup
     */
    public static void onSelfBeRemoveFromChatGroup(final LPLiveRoomListener listener,
                                                   final LPLiveChatGroupInfo groupInfo, final LPLiveMessage msg) {
        // Routed to onSelfBeRemoveFromChatGroup, which is separate from onSelfBeRemovedFromRoom
        // further down.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onSelfBeRemoveFromChatGroup(groupInfo, msg);
            }
        });
    }

    /**
     * callback onChangeMessageVisible
     */
    public static void onChangeMessageVisible(final LPLiveRoomListener listener,
                                              final LPLiveChangeMsgVisibleInfo changeMsgVisibleInfo, final LPLiveMessage msg) {
        // Forwards the visibility-change info together with its message.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onChangeMessageVisible(changeMsgVisibleInfo, msg);
            }
        });
    }

    /**
     * callback onMuteAllAudio
     */
    public static void onMuteAllAudio(final LPLiveRoomListener listener, final boolean mute,
                                      final LPLiveChatRoomInfo roomInfo, final LPLiveMessage msg) {
        // Room-wide and single-user audio muting take the same arguments, mute flag, room info and
        // message, and differ only in the listener method.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onMuteAllAudio(mute, roomInfo, msg);
            }
        });
    }

    /**
     * callback onMuteAudio
     */
    public static void onMuteAudio(final LPLiveRoomListener listener, final boolean mute,
                                   final LPLiveChatRoomInfo roomInfo, final LPLiveMessage msg) {
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onMuteAudio(mute, roomInfo, msg);
            }
        });
    }

    /**
     * callback onReceiveApplyJoinRoom
     */
    public static void onReceiveApplyJoinRoom(final LPLiveRoomListener listener,
                                              final LPLiveChatRoomInfo roomInfo, final LPLiveMessage msg) {
        // The apply, cancel-apply, allow and reject helpers below each pass one info object plus
        // the message; allow is the only one of them that uses LPLiveAllowJoinInfo instead of
        // LPLiveChatRoomInfo.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveApplyJoinRoom(roomInfo, msg);
            }
        });
    }

    /**
     * callback onReceiveCancelApplyJoinRoom
     */
    public static void onReceiveCancelApplyJoinRoom(final LPLiveRoomListener listener,
                                                    final LPLiveChatRoomInfo roomInfo, final LPLiveMessage msg) {
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveCancelApplyJoinRoom(roomInfo, msg);
            }
        });
    }

    /**
     * callback onReceiveAllowJoinRoom
     */
    public static void onReceiveAllowJoinRoom(final LPLiveRoomListener listener,
                                              final LPLiveAllowJoinInfo allowJoinInfo, final LPLiveMessage msg) {
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAllowJoinRoom(allowJoinInfo, msg);
            }
        });
    }

    /**
     * callback onRejectApplyJoinRoom
     */
    public static void onRejectApplyJoinRoom(final LPLiveRoomListener listener,
                                             final LPLiveChatRoomInfo roomInfo, final LPLiveMessage msg) {
        // Rejection uses the same room info type as the apply and cancel-apply helpers.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onRejectApplyJoinRoom(roomInfo, msg);
            }
        });
    }

    /**
     * callback onSelfBeRemovedFromRoom
     */
    public static void onSelfBeRemovedFromRoom(final LPLiveRoomListener listener,
                                               final LPLiveChatRoomInfo roomInfo, final LPLiveMessage msg) {
        // Removal from the room goes to its own listener method, separate from removal from a chat
        // group.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onSelfBeRemovedFromRoom(roomInfo, msg);
            }
        });
    }

    /**
     * callback onChatGroupDismiss
     */
    public static void onChatGroupDismiss(final LPLiveRoomListener listener, final LPLiveMessage msg) {
        // Only the message is forwarded here; unlike the other group helpers, no group info is
        // passed.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onChatGroupDismiss(msg);
            }
        });
    }

    /**
     * callback onChatUpgradeManager
     */
    public static void onChatUpgradeManager(final LPLiveRoomListener listener,
                                            final LPLiveChatRoomInfo roomInfo, final LPLiveMessage msg) {
        // Forwards room info and message to onChatUpgradeManager.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onChatUpgradeManager(roomInfo, msg);
            }
        });
    }

    /**
     * callback onChatApplyNumberChange
     */
    public static void onChatApplyNumberChange(final LPLiveRoomListener listener,
                                               final LPLiveChatApplyCountInfo applyCountInfo, final LPLiveMessage msg) {
        // Carries the apply-count info to onChatApplyNumberChange together with its message.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onChatApplyNumberChange(applyCountInfo, msg);
            }
        });
    }

    /**
     * callback onStartLive
     */
    public static void onStartLive(final LPLiveRoomListener listener, final LPLiveInfo liveInfo,
                                   final LPLiveMessage msg) {
        // The start, end, cancel and push-flow helpers all pass an LPLiveInfo plus the message and
        // differ only in the listener method called.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onStartLive(liveInfo, msg);
            }
        });
    }

    /**
     * callback onEndLive
     */
    public static void onEndLive(final LPLiveRoomListener listener, final LPLiveInfo liveInfo,
                                 final LPLiveMessage msg) {
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onEndLive(liveInfo, msg);
            }
        });
    }

    /**
     * callback onCancelLive
     */
    public static void onCancelLive(final LPLiveRoomListener listener, final LPLiveInfo liveInfo,
                                    final LPLiveMessage msg) {
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onCancelLive(liveInfo, msg);
            }
        });
    }

    /**
     * callback onStartPushFlow
     */
    public static void onStartPushFlow(final LPLiveRoomListener listener, final LPLiveInfo liveInfo,
                                       final LPLiveMessage msg) {
        // Routed to onStartPushFlow, separate from onStartLive.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onStartPushFlow(liveInfo, msg);
            }
        });
    }

    /**
     * callback onReceiveCustomMsg
     */
    public static void onReceiveCustomMsg(final LPLiveRoomListener listener,
                                          final LPLiveCustomMessage customMsg) {
        // The only helper whose payload is an LPLiveCustomMessage rather than an LPLiveMessage.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveCustomMsg(customMsg);
            }
        });
    }

    /**
     * callback onMsgPrepareSend
     */
    public static void onPrepareSend(final LPLiveRoomListener listener, final LPLiveMessage msg) {
        // The prepare, success and failure helpers call onMsgPrepareSend, onSendMessageSuccess and
        // onSendMessageFailed, whose names differ from the helpers' own.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onMsgPrepareSend(msg);
            }
        });
    }

    /**
     * callback onSendMessageSuccess
     */
    public static void onSendSuccess(final LPLiveRoomListener listener, final LPLiveMessage msg) {
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onSendMessageSuccess(msg);
            }
        });
    }

    /**
     * callback onSendMessageFailed
     */
    public static void onSendFailed(final LPLiveRoomListener listener, final LPLiveMessage msg, final String code, final String message) {
        // The code and message strings are handed over unchanged, including when null.
        if (listener == null) return;
        ThreadHelper.runInMain(new Runnable() {
            @Override
            public void run() {
                listener.onSendMessageFailed(msg, code, message);
            }
        });
    }
}
