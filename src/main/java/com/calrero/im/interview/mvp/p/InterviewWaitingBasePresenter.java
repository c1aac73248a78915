/*
 * Runs the waiting stage of an interview invite: initData configures the SDK, listens for two
 * end-of-interview command messages, plays the invite ring when sound is on and starts a 60-second
 * timeout. Permission checks request camera then microphone, or microphone alone, and report to
 * the view; the hasCancel flag, set by either command listener, is checked in each permission
 * callback so a cancellation that arrived meanwhile is reported through onHasCancel. Accept and
 * reject go through VideoInterviewModel, and onDestroy undoes the ring, timer and listeners.
 */
package com.calrero.im.interview.mvp.p;

import android.animation.ValueAnimator;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.NoticeManager;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.bean.VideoInterviewEndCMDBean;
import com.calrero.im.interview.bean.VideoInterviewEndWaitingCMDBean;
import com.calrero.im.interview.mvp.v.IInterviewWaitingBaseView;
import com.calrero.im.interview.net.param.VideoInterviewOperateParam;
import com.calrero.im.manager.CMDMsgManager;
import com.calrero.permission.Permission;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * @description: 业务逻辑处理类
 */
public class InterviewWaitingBasePresenter extends InterviewBasePresenter<IInterviewWaitingBaseView> {

    /**
     * 是否已被取消
     */
    private boolean hasCancel;

    /**
     * Counts from 0 to 60 over 60000 ms; created in startCountDown and cancelled in onDestroy.
     */
    private ValueAnimator countDownAnimator;

    /**
     * Registered in initData and removed in onDestroy.
     */
    private final InterviewEndCMDListenerImpl endCMDListener = new InterviewEndCMDListenerImpl();
    /**
     * Held in final fields so onDestroy removes exactly the instances added in
     * registerCMDCallback.
     */
    private final InterviewEndWaitingCMDListenerImpl endWaitingCMDListener = new InterviewEndWaitingCMDListenerImpl();

    public InterviewWaitingBasePresenter(IInterviewWaitingBaseView interviewWaitingBaseView) {
        super(interviewWaitingBaseView);
    }

    /**
     * super.initData runs first so the interview bean and SDK config are set before the listeners,
     * ring and timer start.
     */
    @Override
    public void initData(OnlineInterviewInfoBean onlineInterviewInfoBean) {
        super.initData(onlineInterviewInfoBean);
        registerCMDCallback();
        playMusic();
        startCountDown();
    }

    private void registerCMDCallback() {
        CMDMsgManager.getInstance().addCMDListener(endCMDListener);
        CMDMsgManager.getInstance().addCMDListener(endWaitingCMDListener);
    }

    private void playMusic() {
        // No ring is played when sound notifications are off; stopRing in onDestroy is still
        // called either way.
        if (NoticeManager.getInstance().isSoundOn()) {
            sdkManager.playRing("audio_video_interview_coming.wav");
        }
    }

    private void startCountDown() {
        countDownAnimator = ValueAnimator.ofInt( 0, 60);
        countDownAnimator.setDuration(60000);
        countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Only the final value 60, reached when the 60000 ms run ends, reports the
                // timeout; earlier frames do nothing, and an animator cancelled in onDestroy does
                // not reach it.
                if (animatedValue == 60) {
                    interviewView.onWaitingTimeOut();
                }
            }
        });
        countDownAnimator.start();
    }

    /**
     * @description: 检验摄像头及录音权限，以及现在网络环境
     */
    public void checkVideoPermissionAndNetwork(FragmentActivity fragmentActivity) {
        // The microphone is requested only after the camera is granted, and the network is checked
        // only after both are granted. A failure with error "-1" returns without telling the view;
        // any other failure reports onNoPermission, unless a cancel was received, which takes
        // priority in every branch.
        PermissionManager.requestPermission(fragmentActivity, "相机", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                super.onSuccess(result);
                if (hasCancel) {
                    interviewView.onHasCancel();
                    return;
                }
                PermissionManager.requestPermission(fragmentActivity, "麦克风", new OnRequestListenerAdapter<String[]>() {
                    @Override
                    public void onSuccess(String[] result) {
                        super.onSuccess(result);
                        if (hasCancel) {
                            interviewView.onHasCancel();
                            return;
                        }
                        checkNetwork();
                    }

                    @Override
                    public void onFail(String error) {
                        super.onFail(error);
                        if (hasCancel) {
                            interviewView.onHasCancel();
                            return;
                        }
                        if ("-1".equals(error)) {
                            return;
                        }
                        interviewView.onNoPermission();
                    }
                }, Permission.MICROPHONE);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                if (hasCancel) {
                    interviewView.onHasCancel();
                    return;
                }
                if ("-1".equals(error)) {
                    return;
                }
                interviewView.onNoPermission();
            }
        }, Permission.CAMERA);
    }

    /**
     * @description: 校验录音权限
     */
    public void checkAudioPermission(FragmentActivity fragmentActivity) {
        // Unlike the video check, success here does not check the network and only reports a
        // cancel if one arrived.
        PermissionManager.requestPermission(fragmentActivity, "麦克风", new OnRequestListenerAdapter<String[]>() {
            @Override
            public void onSuccess(String[] result) {
                super.onSuccess(result);
                if (hasCancel) {
                    interviewView.onHasCancel();
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                if (hasCancel) {
                    interviewView.onHasCancel();
                    return;
                }
                if ("-1".equals(error)) {
                    return;
                }
                interviewView.onNoPermission();
            }
        }, Permission.MICROPHONE);
    }

    /**
     * @description: 校验网络状况
     */
    private void checkNetwork() {
        // Any net type above 1 shows the non-Wi-Fi data warning; 0 and 1 show nothing.
        if (BaseUtils.getNetType(IMApplication.getInstance().getGlobalContext()) > 1) {
            interviewView.onNonWiFiDataFlow();
        }
    }

    public void rejectOnlineInterview(String onlineInterviewId, String token) {
        VideoInterviewOperateParam rejectParam = VideoInterviewOperateParam.getRejectParam(onlineInterviewId, token);
        interviewModel.operateVideoInterview(rejectParam, new RequestCallbackAdapter<BaseResult>() {

            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                // The result goes through filterResult only; the view gets no callback for a
                // reject.
                ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), baseResult);
            }
        });
    }

    public void acceptOnlineInterview(String onlineInterviewId, String token) {
        VideoInterviewOperateParam acceptParam = VideoInterviewOperateParam.getAcceptParam(onlineInterviewId, token);
        interviewModel.operateVideoInterview(acceptParam, new RequestCallbackAdapter<BaseResult>() {

            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                // onAcceptSuccess is reached only when filterResult accepts the reply.
                if (!ApplyProviderManager.getInstance().filterResult(IMApplication.getInstance().getGlobalContext(), baseResult)) {
                    return;
                }
                interviewView.onAcceptSuccess();
            }
        });
    }

    public void onDestroy() {
        // Resets the cancel flag, stops the ring, cancels the countdown if initData created it,
        // and unregisters both command listeners.
        hasCancel = false;
        sdkManager.stopRing();
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
        }
        CMDMsgManager.getInstance().removeCMDListener(endCMDListener);
        CMDMsgManager.getInstance().removeCMDListener(endWaitingCMDListener);
    }

    /**
     * @description: 终止通话
     */
    public class InterviewEndCMDListenerImpl implements ICMDMsgResultListener<VideoInterviewEndCMDBean> {
        @Override
        public void onCMDMsgResult(VideoInterviewEndCMDBean videoInterviewEndCMDBean) {
            // Only sets the flag; the view learns of it at the next permission callback that
            // checks hasCancel. Matches messages of biz type "102" with command type 9.
            hasCancel = true;
        }

        @Override
        public String onBizType() {
            return "102";
        }

        @Override
        public int onCMDType() {
            return 9;
        }
    }

    /**
     * @description: 等待中，终止通话
     */
    public class InterviewEndWaitingCMDListenerImpl implements ICMDMsgResultListener<VideoInterviewEndWaitingCMDBean> {
        @Override
        public void onCMDMsgResult(VideoInterviewEndWaitingCMDBean videoInterviewEndWaitingCMDBean) {
            // Same as the end listener but matches biz type "103" with command type 9.
            hasCancel = true;
        }

        @Override
        public String onBizType() {
            return "103";
        }

        @Override
        public int onCMDType() {
            return 9;
        }
    }

}
