package com.calrero.im.interview.mvp.v;

/**
 *  面试 进行中 公共 部分
 */
public interface IInterviewingFragmentBaseView extends IInterviewBaseFragmentView {
    // 设置静音
    void onSilentOpen(boolean isOpen);

    //面聊时间
    void onChatTime(String time);

    //网络变化 txQuality 上行  rxQuality 下行 质量(枚举值数字越小质量越好1--5)
    void onNetworkQuality(int txQuality, int rxQuality);

    //麦克风错误
    void onAudioDeviceError();

    //安卓保活自定义Notification
    void onSendLocalKeepAliveService();
}
