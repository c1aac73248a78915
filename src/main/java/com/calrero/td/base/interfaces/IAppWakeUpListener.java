package com.calrero.td.base.interfaces;

import android.content.Context;
import android.net.Uri;

import com.calrero.td.base.been.PushMsgBean;

/**
 * description： 应用程序唤醒的方式：1、推送、2、外部链接、3、点击桌面图标
 */
public interface IAppWakeUpListener {

    /**
     * 收到推送
     * @param context 上下文
     * @param pushMsgBean 推送消息体
     * @param processResultListener 处理结果监听
     */
    void onReceivePush(Context context, PushMsgBean pushMsgBean, IProcessResultListener processResultListener);

    /**
     * 收到外部链接
     * @param context 同上
     * @param uri 外部链接地址
     * @param processResultListener 处理结果监听
     */
    void onReceiveExternalLink(Context context, Uri uri, IProcessResultListener processResultListener);

    /**
     * 用户直接点击桌面图标进入的情况
     */
    void onClickDesktopIcon();

    /**
     * 这是一次空操作
     * @param where 哪里进来的
     */
    void onEmptyWakeUpEvent(String where);
}
