package com.calrero.im.interview.mvp.v;

/**
 *  面试 等待中 公共
 */
public interface IInterviewWaitingBaseView extends IInterviewBaseFragmentView {

    //无权限
    void onNoPermission();

    //接受面试
    void onAcceptSuccess();

    //重复取消面试
    void onHasCancel();

    //等待超时
    void onWaitingTimeOut();

    //显示非wifi流量提示
    void onNonWiFiDataFlow();
}
