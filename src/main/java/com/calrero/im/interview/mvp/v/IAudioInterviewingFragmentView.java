package com.calrero.im.interview.mvp.v;

/**
 *  音频进行中
 */
public interface IAudioInterviewingFragmentView extends IInterviewingFragmentBaseView {
    // 开启扬声器 关闭扬声器 （是否点击）
    void onClickHandFreeIcon(boolean isOpen, boolean isTrue);

    // 建立链接
    void onConnectSuccess();

    // 点击免提
    void onHandFreeModeStatus(boolean isClickHandFree, boolean isSuccess);
}
