/*
 * Drives the audio interview screen on top of the shared interviewing presenter: after the base
 * initData it registers one SDK callback that forwards remote join, network quality, formatted
 * call time and audio device errors to the view. The callback also records the latest audio route
 * kind, from which both the speaker flag and whether hands-free can be toggled are derived.
 */
package com.calrero.im.interview.mvp.p;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.impl.VideoChatCallbackAdapter;
import com.calrero.im.interview.mvp.v.IAudioInterviewingFragmentView;

import calrero.videochat.utils.TimeUtils;

/**
 * @description: 面试中业务逻辑处理
 */
public class AudioInterviewingFragmentPresenter
        extends InterviewingBaseFragmentPresenter<IAudioInterviewingFragmentView> {

    /**
     * 当前音频输出模式
     */
    private int currentAudioKind;

    /**
     * 是否外放模式
     */
    private boolean isSpeakerMode;

    public AudioInterviewingFragmentPresenter(IAudioInterviewingFragmentView iAudioInterviewingFragmentView) {
        super(iAudioInterviewingFragmentView);
    }

    @Override
    public void initData(OnlineInterviewInfoBean onlineInterviewInfoBean) {
        super.initData(onlineInterviewInfoBean);
        initAudioConfig();
    }

    /**
     * Registered through the shared InterviewSDKManager, so it receives the events of whichever
     * chat is joined next via startAudioInterview.
     */
    private void initAudioConfig() {
        sdkManager.registerCallback(new VideoChatCallbackAdapter(){

            @Override
            public void onRemoteJoinChat(int uid) {
                super.onRemoteJoinChat(uid);
                interviewView.onConnectSuccess();
            }

            @Override
            public void onAudioRouteChanged(int kind) {
                super.onAudioRouteChanged(kind);
                // Both fields change only here, so switchSpeakerEnable acts on the last reported
                // route; before any report the kind is 0, which counts as not switchable.
                currentAudioKind = kind;
                isSpeakerMode = isSpeakerMode();
                // Only this view update is posted to the main thread; the other callbacks here
                // call the view directly.
                IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                    @Override
                    public void onSwitchToMainThread() {
                        interviewView.onHandFreeModeStatus(!isSpeakerModeUnable(), isSpeakerMode);
                    }
                });
            }

            @Override
            public void onNetworkQuality(int txQuality, int rxQuality) {
                super.onNetworkQuality(txQuality, rxQuality);
                interviewView.onNetworkQuality(txQuality, rxQuality);
            }

            @Override
            public void onChatTime(long times) {
                super.onChatTime(times);
                interviewView.onChatTime(TimeUtils.formatTime(times));
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // 此范围内的错误码视为音频设备错误
                if (code >= 1005 && code <= 1360) {
                    interviewView.onAudioDeviceError();
                }
            }
        });
    }

    public void startAudioInterview(OnlineInterviewInfoBean interviewInfoBean) {
        sdkManager.joinAudioChat(interviewInfoBean);
    }

    public void switchSpeakerEnable() {
        if (isSpeakerModeUnable()) {
            interviewView.onClickHandFreeIcon(false,  false);
            return;
        }
        // Requests the opposite of the last reported state, e.g. kind 3 gives isSpeakerMode true,
        // so the speaker is turned off and the view is told false; isSpeakerMode itself is
        // refreshed only by the next onAudioRouteChanged.
        sdkManager.setSpeakerPhone(!isSpeakerMode);
        interviewView.onClickHandFreeIcon(true,  !isSpeakerMode);
    }

    // 音频输出模式为 0、2、5 时不可切换外放
    private boolean isSpeakerModeUnable() {
        return currentAudioKind == 0
                || currentAudioKind == 2
                || currentAudioKind == 5;
    }

    // 音频输出模式 3 为外放
    private boolean isSpeakerMode() {
        return currentAudioKind == 3;
    }

}
