package com.calrero.im.interview.mvp.v;

import android.view.SurfaceView;

/**
 *  对应VideoInterviewingFragment
 */
public interface IVideoInterviewingFragmentView extends IInterviewingFragmentBaseView {
    //本地摄像头状态 true：关闭 false：开启
    void onLocalCameraClose(boolean isClose);

    //本地视频窗口
    void onLocalVideoViewCreate(SurfaceView surfaceView);

    //对面视频窗口
    void onRemoteVideoViewCreate(SurfaceView remoteView);

    //对面摄像头状态 true:开启 false:关闭
    void onOppositeCameraStatus(boolean isTrue);

    //显示蓝领面试摄像头的 上下铺满屏幕作计时准备
    void onCountDownMode(int remainTime);

    //直接显示全屏 进行蓝领面试
    void onEnterFullScreen();

    //摄像头错误
    void onVideoDeviceError();

    //蓝领面试对方是否在场 true：在 false:不在
    void onOppositeIsInRoom(boolean isInRoom);
}
