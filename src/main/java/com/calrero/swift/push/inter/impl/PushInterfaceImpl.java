package com.calrero.swift.push.inter.impl;

import android.content.Context;

import com.calrero.swift.push.bean.MessageBean;
import com.calrero.swift.push.listener.PushType;
import com.calrero.swift.push.log.LogUtil;
import com.calrero.swift.push.request.PlatModel;
import com.calrero.swift.push.request.result.ConfigResult;

/**
 * 推送桥：个推、HMS 的服务和各厂商的通知点击页把 token 和消息交到这里，再转给应用设置的 OnPushListener。
 * 没有监听时消息只记日志
 */
public class PushInterfaceImpl {

    private static final PushInterfaceImpl instance = new PushInterfaceImpl();

    /**
     * 正在等 token 的平台，2 为个推：个推的 client id 只在它为 2 时当作推送 token。为空时只记日志
     */
    private static Integer currentPlat;

    private OnPushListener pushListener;

    public interface OnPushListener {

        void onPushToken(String token, PlatStatus plat);

        void onPushMessage(MessageBean messageBean, PushType pushType);
    }

    private PushInterfaceImpl() {
    }

    public static PushInterfaceImpl getInstance() {
        return instance;
    }

    public static Integer getCurrentPlat() {
        return currentPlat;
    }

    public static void setCurrentPlat(Integer plat) {
        currentPlat = plat;
    }

    public void setPushListener(OnPushListener listener) {
        pushListener = listener;
    }

    public void handMessage(MessageBean messageBean, PushType pushType) {
        LogUtil.showLog("handMessage：" + pushType + "：" + messageBean.getPayload());
        if (pushListener != null) {
            pushListener.onPushMessage(messageBean, pushType);
        }
    }

    public void handPushToken(String token, PlatStatus plat) {
        LogUtil.showLog("handPushToken：" + plat + "：" + token);
        if (pushListener != null) {
            pushListener.onPushToken(token, plat);
        }
    }

    /**
     * 退出登录：下次 initPush 之前不再把推送 token 交给应用
     */
    public void logoutPushPlatform() {
        LogUtil.showLog("logoutPushPlatform");
        currentPlat = null;
    }

    public void handOnline(boolean online) {
        LogUtil.showLog("handOnline：" + online);
    }

    /**
     * 手机号国家或地区列表
     */
    public void getConfig(Context context, PlatModel.PlatListener<ConfigResult> listener) {
        new PlatModel(context).getConfig(listener);
    }
}
