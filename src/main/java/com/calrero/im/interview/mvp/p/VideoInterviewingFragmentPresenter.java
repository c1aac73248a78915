/*
 * Video-interview presenter that, after the base setup, registers one SDK callback adapter and
 * turns its events into view calls: local and remote surfaces, the other side's camera state, room
 * presence with the call timer, network quality, elapsed time and device errors. A remote surface
 * starts a five-second animator whose final frame switches the view to full screen. It also sizes
 * the local preview to the screen's aspect ratio, toggles the camera, and reports room entry and,
 * on destroy, room exit with the interview's channel.
 */
package com.calrero.im.interview.mvp.p;

import android.animation.ValueAnimator;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.calrero.base.bean.OnlineInterviewInfoBean;
import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interview.impl.VideoChatCallbackAdapter;
import com.calrero.im.interview.mvp.v.IVideoInterviewingFragmentView;
import com.calrero.im.interview.net.param.VideoInterviewInRoomParam;

import calrero.videochat.utils.TimeUtils;

/**
 *  对应VideoInterviewingFragment
 */
public class VideoInterviewingFragmentPresenter extends InterviewingBaseFragmentPresenter<IVideoInterviewingFragmentView> {
    // 上下铺满屏幕动画
    private ValueAnimator countDownAnimator;
    // 本地摄像头状态 true：关闭 false：开启
    private boolean isCameraClose;

    public VideoInterviewingFragmentPresenter(IVideoInterviewingFragmentView interviewingFragmentView) {
        super(interviewingFragmentView);
    }

    @Override
    public void initData(OnlineInterviewInfoBean data) {
        super.initData(data);
        // Runs after super.initData, so the keep-alive request from the base class is made before
        // the SDK callback is registered.
        initVideoConfig();
    }

    /**
     *  视频初始化 回调
     */
    private void initVideoConfig() {
        sdkManager.registerCallback(new VideoChatCallbackAdapter() {
            @Override
            public void onLocalVideoViewCreate(SurfaceView surfaceView) {
                super.onLocalVideoViewCreate(surfaceView);
                //去Activity 显示本地 视频视图
                interviewView.onLocalVideoViewCreate(surfaceView);
            }

            @Override
            public void onRemoteVideoViewCreate(int uid, SurfaceView surfaceView) {
                super.onRemoteVideoViewCreate(uid, surfaceView);
                //去Activity显示远端视图 并开始5秒倒计时
                interviewView.onRemoteVideoViewCreate(surfaceView);

                // Every new remote surface restarts the countdown, since startCountDown cancels
                // any running animator first.
                startCountDown();
            }

            @Override
            public void onRemoteVideoStateChanged(int uid, final int state, final int reason, int elapsed) {
                super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                //监听安卓对方摄像头状态
                IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                    @Override
                    public void onSwitchToMainThread() {
                        if (state == 0 && reason == 5) {
                            //当前状态：state:0Stop、1Starting、2Decoding、3frozen、4Failed、5其他
                            //状态变化原因：reason 5远端用户主动停止发送视频流
                            interviewView.onOppositeCameraStatus(false);
                        }
                        if (state == 2 && reason == 6) {
                            //当前状态：2Decoding
                            //状态变化原因：6远端用户重新启用视频 【代表 视频流已经开始】
                            interviewView.onOppositeCameraStatus(true);
                        }
                    }
                });
            }

            @Override
            public void onRemoteJoinChat(int uid) {
                super.onRemoteJoinChat(uid);
                //对方加入房间
                sdkManager.startTiming();
                interviewView.onOppositeIsInRoom(true);
            }

            @Override
            public void onRemoteReJoinChat(int uid) {
                super.onRemoteReJoinChat(uid);
                //对方重新加入房间
                sdkManager.startTiming();
                interviewView.onOppositeIsInRoom(true);
            }

            @Override
            public void onRemoteUserOffline(int uid) {
                super.onRemoteUserOffline(uid);
                // 离开房间
                sdkManager.stopTiming();
                interviewView.onOppositeIsInRoom(false);
            }

            @Override
            public void onRemoteUserQuit(int uid) {
                super.onRemoteUserQuit(uid);
                // 离开房间
                sdkManager.stopTiming();
                interviewView.onOppositeIsInRoom(false);
            }

            @Override
            public void onNetworkQuality(int uid, int txQuality) {
                super.onNetworkQuality(uid, txQuality);
                interviewView.onNetworkQuality(uid, txQuality);// 去Activity 做相应的网络变化
            }

            @Override
            public void onChatTime(long time) {
                super.onChatTime(time);
                // The raw time from the SDK is formatted by TimeUtils before it reaches the view,
                // which only receives a String.
                interviewView.onChatTime(TimeUtils.formatTime(time));
            }

            @Override
            public void onError(int error, String msg) {
                super.onError(error, msg);
                // Bounds are inclusive: 1005 to 1360 count as microphone errors, 1501 to 1603 as
                // camera errors, and a code such as 1400 or 2000 reaches neither branch and is
                // dropped.
                if (error >= 1005 && error <= 1360) {//麦克风设备错误
                    interviewView.onAudioDeviceError();
                } else if (error >= 1501 && error <= 1603) {//摄像头设备错误
                    interviewView.onVideoDeviceError();
                }
            }
        });
    }

    /**
     * 上报用户进入房间
     */
    public void reportEnterRoom() {
        reportEnterRoomOrNot(true);
    }

    /**
     * 为蓝领面试的上下铺满屏幕作倒计时准备
     */
    public void checkRemainTime() {
        interviewView.onCountDownMode(interviewInfo.getRemainTime());
    }

    /**
     * 调整视频窗口的显示  aspectRatio 高/宽
     * @param surfaceView
     */
    public void adjustLocalVideoViewSize(View surfaceView) {
        if (surfaceView == null) return;
        // The cast assumes the view sits in a FrameLayout; when no params are set yet, a 98 by 170
        // dp default is used, and only its width is kept.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(BaseUtils.dp2px(98), BaseUtils.dp2px(170));
        }
        //小窗宽度固定为98dp
        int adjustWidth = layoutParams.width;
        //宽高比应当与原始屏幕比一致
        int originalWidth = ScreenUtils.getScreenWidth();
        int originalHeight = ScreenUtils.getRealScreenHeight();
        // Example: a 1080 by 2340 screen gives 2340 / 1080 ≈ 2.167; with a 294 px width the height
        // becomes (int)(294 * 2.167) = 637 px, the fraction truncated.
        float aspectRatio = (float) originalHeight / (float) originalWidth;
        //宽度不变，由宽高比算出高度
        int adjustHeight = (int) (adjustWidth * aspectRatio);
        layoutParams.height = adjustHeight;
        surfaceView.setLayoutParams(layoutParams);
    }

    public void startVideoInterview(OnlineInterviewInfoBean onlineInterviewInfoBean) {
        sdkManager.joinVideoChat(onlineInterviewInfoBean);
    }

    public void switchCamera() {
        sdkManager.switchCamera();
    }

    public void closeCamera() {
        // Same toggle rule as the microphone: the flag flips only when setLocalVideoEnable
        // succeeds, and the view always gets the resulting state.
        if(sdkManager.setLocalVideoEnable(isCameraClose)){
            isCameraClose = !isCameraClose;
        }
        interviewView.onLocalCameraClose(isCameraClose);
    }

    /**
     * 蓝领面试的上下铺满屏幕作倒计时
     */
    public void startCountDown() {
        // Cancelling first keeps at most one animator alive, so repeated calls restart the five
        // seconds instead of stacking full-screen switches.
        cancelCountDown();
        countDownAnimator = ValueAnimator.ofInt(0, 60);
        countDownAnimator.setDuration(5000);
        countDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                // Only the frame whose value reaches 60, the end of the 5000 ms run, triggers full
                // screen; a cancel before then stops the animator without that frame, so the
                // switch never happens.
                if (currentValue == 60) {//直接显示全屏
                    interviewView.onEnterFullScreen();
                }
            }
        });
        countDownAnimator.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base class unregisters the callback and quits the chat, the countdown is
        // stopped and a room-exit report is sent.
        cancelCountDown();
        reportEnterRoomOrNot(false);
    }

    public void cancelCountDown() {
        if(countDownAnimator!=null){countDownAnimator.cancel();}
    }

    /**
     * 上报用户进入房间或离开房间
     */
    private void reportEnterRoomOrNot(boolean reportEnter) {
        VideoInterviewInRoomParam param = new VideoInterviewInRoomParam(interviewInfo.getChannel());
        //reportEnter true：进入房间  false：离开房间
        if(reportEnter){
            // Both reports pass a null callback, so the result of the request is not handled here.
            interviewModel.reportEnterRoomStatus(param, null);
        }else {
            interviewModel.reportQuitRoomStatus(param, null);
        }
    }
}
