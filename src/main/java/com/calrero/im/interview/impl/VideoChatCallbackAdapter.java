/*
 * Gives VideoChatCallback subclasses empty default bodies for most callbacks, so a subclass
 * overrides only the events it needs. onError logs the error code and text instead of acting on
 * them. The remote video state and user video enable callbacks keep the base class behaviour by
 * calling super before logging their arguments. The audio route callback only forwards to super.
 */
package com.calrero.im.interview.impl;

import android.view.SurfaceView;

import com.calrero.im.utils.IMLog;

import calrero.videochat.LPVideoChatInfo;
import calrero.videochat.bean.ChannelInfo;
import calrero.videochat.inter.VideoChatCallback;

public abstract class VideoChatCallbackAdapter extends VideoChatCallback {

    /**
     * Errors are only logged here; a subclass that must react to a failed chat has to override
     * this.
     */
    @Override
    public void onError(int errorCode, String errorInfo) {
        IMLog.i("视频面试：错误code：" + errorCode + "  错误信息：" + errorInfo);
    }

    /**
     * Empty bodies like this one make the event a no-op unless a subclass overrides it.
     */
    @Override
    public void onLocalOffline() {

    }

    @Override
    public void onAudioRouteChanged(int routing) {
        super.onAudioRouteChanged(routing);
    }

    @Override
    public void onRemoteUserQuit(int uid) {

    }

    @Override
    public void onRemoteUserOffline(int uid) {

    }

    @Override
    public void onPhoneStateChange(int state) {

    }

    @Override
    public void onLeaveChat() {

    }

    /**
     * Calls super first so any handling in VideoChatCallback still runs, then logs state and
     * reason for tracing.
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
        IMLog.i("onRemoteVideoStateChanged：state：" + state + "  reason：" + reason);
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {
        super.onUserEnableVideo(uid, enabled);
        IMLog.i("onUserEnableVideo：uid：" + uid + "  enabled：" + enabled);
    }

    @Override
    public void onLocalVideoViewCreate(SurfaceView surfaceView) {

    }

    @Override
    public void onRemoteVideoViewCreate(int uid, SurfaceView surfaceView) {

    }

    @Override
    public void onRemoteJoinChat(int uid) {

    }

    @Override
    public void onInviteJoinChatSuccess() {

    }

    @Override
    public void onLocalJoinChat(LPVideoChatInfo lpVideoChatInfo) {

    }

    @Override
    public void onNetworkQuality(int txQuality, int rxQuality) {

    }

    @Override
    public void onUserCountChange(int userCount) {

    }

    @Override
    public void onWaitChatTime(long timestamp) {

    }

    @Override
    public void onChatTime(long timstamp) {

    }

    @Override
    public void onLocalReJoinChat(LPVideoChatInfo lpVideoChatInfo) {

    }

    @Override
    public void onRemoteReJoinChat(int uid) {

    }

    @Override
    public void onChannelInfo(ChannelInfo channelInfo) {

    }
}
