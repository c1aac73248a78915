/*
 * Exposes the video chat SDK to the business layer through one eagerly created instance that holds
 * the LPVideoChatManager singleton. Most methods forward straight to that SDK object: ringtone,
 * microphone, speaker, camera, call timer, callbacks and leaving the chat. The two join methods
 * copy channel, token and uid out of an OnlineInterviewInfoBean and differ only in the video flag
 * they pass to joinChat, which packs everything into a JoinChatModel. In the presenters shown, the
 * SDK config is registered from initData through setDefaultChatConfig before a join is started.
 */
package com.calrero.im.interview.manager;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.BaseManager;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.impl.VideoChatCallbackAdapter;
import com.calrero.im.net.param.ApplyTokenParam;

import calrero.videochat.LPVideoChatManager;
import calrero.videochat.VideoChatConfig;
import calrero.videochat.bean.ChannelInfo;
import calrero.videochat.bean.JoinChatModel;

/**
 * @description: 面向业务层的音视频SDK接口
 */
public class InterviewSDKManager extends BaseManager {

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares the
     * same wrapped SDK object.
     */
    private static InterviewSDKManager instance = new InterviewSDKManager();
    private LPVideoChatManager lpVideoChat;

    /**
     * Private so the static field is the only instance; the SDK manager is looked up once here and
     * kept for all later calls.
     */
    private InterviewSDKManager() {
        lpVideoChat = LPVideoChatManager.getInstance();
    }

    public static InterviewSDKManager getInstance() {
        return instance;
    }

    /**
     * Builds the default config from appId and registers it; calling it again registers a new
     * config built the same way.
     */
    public void setDefaultChatConfig(String appId) {
        VideoChatConfig config = getDefaultConfig(appId);
        setChatConfig(config);
    }

    public void setChatConfig(VideoChatConfig config) {
        lpVideoChat.registerConfig(config);
    }

    public void playRing(String fileName) {
        lpVideoChat.playRing(fileName);
    }

    public void stopRing() {
        lpVideoChat.stopRing();
    }

    public boolean setAudioEnable(boolean enable) {
        return lpVideoChat.setAudioEnable(enable);
    }

    public void setSpeakerPhone(boolean enable) {
        lpVideoChat.setSpeakerPhone(enable);
    }

    public void switchCamera() {
        lpVideoChat.switchCamera();
    }

    public boolean setLocalVideoEnable(boolean enable) {
        return lpVideoChat.enableLocalVideo(enable);
    }

    public void unregisterCallback() {
        lpVideoChat.unregisterCallback();
    }

    public void registerCallback(VideoChatCallbackAdapter callbackAdapter) {
        lpVideoChat.registerCallback(callbackAdapter);
    }

    public void startTiming() {
        lpVideoChat.startChatTimeLoop();
    }

    public void stopTiming() {
        lpVideoChat.stopChatTimeLoop();
    }

    public void joinAudioChat(OnlineInterviewInfoBean interviewInfoBean) {
        // A null bean is ignored without joining or reporting anything; joinVideoChat behaves the
        // same way.
        if (interviewInfoBean == null) {
            return;
        }
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setChannel(interviewInfoBean.getChannel());
        channelInfo.setToken(interviewInfoBean.getToken());
        channelInfo.setUid(interviewInfoBean.getUid());
        joinChat(interviewInfoBean.getCImId(), interviewInfoBean.getRImId(), channelInfo, false);
    }

    public void joinVideoChat(OnlineInterviewInfoBean interviewInfoBean) {
        if (interviewInfoBean == null) {
            return;
        }
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.setChannel(interviewInfoBean.getChannel());
        channelInfo.setToken(interviewInfoBean.getToken());
        channelInfo.setUid(interviewInfoBean.getUid());
        joinChat(interviewInfoBean.getCImId(), interviewInfoBean.getRImId(), channelInfo, true);
    }

    /**
     * Copies channel, token and uid a second time, so the JoinChatModel holds its own ChannelInfo
     * rather than the caller's. The chat-token gateway URL and an ApplyTokenParam carrying the
     * local IM id (cImId), the opposite IM id (rImId) and the channel go along with it, and
     * isVideo decides between an audio and a video chat.
     */
    private void joinChat(String cImId, String rImId, ChannelInfo channelInfo, boolean isVideo) {
        ChannelInfo param = new ChannelInfo();
        param.setChannel(channelInfo.getChannel());
        param.setToken(channelInfo.getToken());
        param.setUid(channelInfo.getUid());
        JoinChatModel joinChatModel = new JoinChatModel();
        joinChatModel.channelInfo = param;
        joinChatModel.getChatTokenUrl = BaseUrlConstants.GATE_WAY_CHAT_TOKEN;
        joinChatModel.isVideoChat = isVideo;

        ApplyTokenParam applyTokenParam = new ApplyTokenParam();
        applyTokenParam.setImId(cImId);
        applyTokenParam.setOppositeImId(rImId);
        applyTokenParam.channel = channelInfo.getChannel();
        joinChatModel.param = applyTokenParam;
        lpVideoChat.joinChat(joinChatModel);
    }

    public void quitChat() {
        lpVideoChat.leaveChat();
    }

    /**
     * Uses the application's global context, the given appId and debug turned off.
     */
    private VideoChatConfig getDefaultConfig(String appId) {
        VideoChatConfig config = new VideoChatConfig();
        config.setContext(IMApplication.getInstance().getGlobalContext());
        config.setAppId(appId);
        config.setDebug(false);
        return config;
    }

}
