/*
 * Lazily created singleton that registers itself with LPVideoChatManager and fans every video chat
 * event out to its listeners in the order they were added. Four overrides call the base
 * implementation before forwarding. onLeaveChat forwards the event and then empties the list, so
 * listeners must add themselves again for the next chat. clear unregisters from the manager and
 * drops the instance, so the next getManager builds and registers a fresh one.
 */
package com.calrero.recruit.util;

import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import calrero.videochat.LPVideoChatInfo;
import calrero.videochat.LPVideoChatManager;
import calrero.videochat.bean.ChannelInfo;
import calrero.videochat.inter.VideoChatCallback;

public class ChatVideoCallBackManager extends VideoChatCallback {
    /**
     * Set on the first getManager call and reset to null by clear.
     */
    private static ChatVideoCallBackManager mManager;
    /**
     * A plain ArrayList: adding the same listener twice makes it receive each event twice. Adding
     * from inside a dispatched callback changes the list mid-loop, which the for-each iterator
     * rejects with ConcurrentModificationException.
     */
    private List<VideoChatCallback> mCallbacks = new ArrayList<>();

    /**
     * Registration happens here, so the manager gets this instance only when getManager first
     * constructs it.
     */
    private ChatVideoCallBackManager() {
        //注册监听
        LPVideoChatManager.getInstance().registerCallback(this);
    }

    public static ChatVideoCallBackManager getManager() {
        if (mManager == null) {
            mManager = new ChatVideoCallBackManager();
        }
        return mManager;
    }



    @Override
    public void onChannelInfo(ChannelInfo info) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onChannelInfo(info);
        }

    }

    @Override
    public void onLocalJoinChat(LPVideoChatInfo data) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onLocalJoinChat(data);
        }
    }

    @Override
    public void onLocalReJoinChat(LPVideoChatInfo data) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onLocalReJoinChat(data);
        }
    }

    @Override
    public void onLocalOffline() {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onLocalOffline();
        }
    }

    @Override
    public void onInviteJoinChatSuccess() {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onInviteJoinChatSuccess();
        }
    }

    @Override
    public void onRemoteJoinChat(int uid) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onRemoteJoinChat(uid);
        }
    }

    @Override
    public void onRemoteUserQuit(int uid) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onRemoteUserQuit(uid);
        }
    }

    /**
     * The base handling runs first, then each listener gets the same route value.
     */
    @Override
    public void onAudioRouteChanged(int audioType) {
        super.onAudioRouteChanged(audioType);
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onAudioRouteChanged(audioType);
        }
    }

    @Override
    public void onRemoteUserOffline(int uid) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onRemoteUserOffline(uid);
        }
    }

    @Override
    public void onRemoteReJoinChat(int remoteUID) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onRemoteReJoinChat(remoteUID);
        }
    }

    @Override
    public void onLocalVideoViewCreate(SurfaceView localView) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onLocalVideoViewCreate(localView);
        }
    }

    @Override
    public void onRemoteVideoViewCreate(int remoteUID, SurfaceView remoteView) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onRemoteVideoViewCreate(remoteUID, remoteView);
        }
    }

    @Override
    public void onNetworkQuality(int networkQuality, int userId) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onNetworkQuality(networkQuality, userId);
        }
    }

    @Override
    public void onUserCountChange(int userCount) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onUserCountChange(userCount);
        }
    }

    @Override
    public void onError(int errorcode, String errorMsg) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onError(errorcode, errorMsg);
        }
    }

    @Override
    public void onChatTime(long chatTime) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onChatTime(chatTime);
        }
    }

    @Override
    public void onWaitChatTime(long chatTime) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onWaitChatTime(chatTime);
        }
    }

    @Override
    public void onPhoneStateChange(int phoneState) {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onPhoneStateChange(phoneState);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        super.onUserEnableVideo(uid, enabled);
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onUserEnableVideo(uid, enabled);
        }
    }

    @Override
    public void onLeaveChat() {
        for (VideoChatCallback mCallback : mCallbacks) {
            mCallback.onLeaveChat();
        }
        // Cleared after forwarding, so every listener still receives the leave event.
        mCallbacks.clear();

    }

    /**
     * No duplicate check; the listener stays until onLeaveChat clears the list.
     */
    public void addVideoChatCallback(VideoChatCallback callback) {
        mCallbacks.add(callback);
    }

    public void removeVideoChatCallback(VideoChatCallback callback) {
    }

    /**
     * The old instance keeps its listener list but no longer gets events; the next getManager
     * starts with an empty list.
     */
    public void clear() {
        LPVideoChatManager.getInstance().unregisterCallback();
        mManager = null;
    }
}
