/*
 * Single bridge between the push SDKs and the app. loginPushPlatform picks HMS or Getui by device
 * maker and starts getting a token. Tokens pass through handPushToken and messages through
 * handMessage to the one OnPushListener. currentPlat is shared static state: login sets it and
 * logoutPushPlatform clears it. handPushToken forwards only while currentPlat is set and a
 * listener exists, and both hand methods log first.
 */
package com.calrero.swift.push.inter.impl;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calrero.swift.push.bean.GetuiAppModel;
import com.calrero.swift.push.bean.HuaWeiAppModel;
import com.calrero.swift.push.bean.MZAppModel;
import com.calrero.swift.push.bean.MessageBean;
import com.calrero.swift.push.bean.MiAppModel;
import com.calrero.swift.push.bean.OppoAppModel;
import com.calrero.swift.push.bean.VivoAppModel;
import com.huawei.hms.aaid.HmsInstanceId;
import com.calrero.swift.push.listener.PushType;
import com.calrero.swift.push.log.LogUtil;
import com.calrero.swift.push.request.PlatModel;
import com.calrero.swift.push.request.result.ConfigResult;

/**
 * 推送桥：个推、HMS 的服务和各厂商的通知点击页把 token 和消息交到这里，再转给应用设置的 OnPushListener。
 * 没有监听时消息只记日志
 */
public class PushInterfaceImpl {

    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final PushInterfaceImpl instance = new PushInterfaceImpl();

    /**
     * 正在等 token 的平台，2 为个推：个推的 client id 只在它为 2 时当作推送 token。为空时只记日志
     */
    private static Integer currentPlat;

    /**
     * Only one listener is kept; setPushListener replaces it, and null stops all forwarding.
     */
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
        // Tokens that arrive before any login or after logout are only logged.
        if (pushListener != null && currentPlat != null) {
            pushListener.onPushToken(token, plat);
        }
    }

    /**
     * 登录推送平台：华为(荣耀)手机走 HMS，其他手机走个推；token 经 handPushToken 交给应用。
     * 小米、OPPO、魅族、vivo 的厂商通道由个推代为接入，这里不单独启动
     */
    public void loginPushPlatform(Context context, GetuiAppModel getuiModel, MiAppModel miModel, final HuaWeiAppModel huaweiModel,
                                  OppoAppModel oppoModel, MZAppModel mzModel, VivoAppModel vivoModel) {
        // The application context outlives any Activity passed in, so the thread below can still
        // use it later.
        final Context appContext = context.getApplicationContext();
        LogUtil.showLog("loginPushPlatform：" + Build.MANUFACTURER);
        // Case-insensitive match on the maker name; every other maker goes to Getui.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            // Set before the thread starts, so a token from it passes the currentPlat check in
            // handPushToken.
            currentPlat = PlatStatus.HUAWEI.type;
            // HMS 不允许在主线程取 token
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Blocking call; a null or empty token is dropped, and any failure is only
                        // logged, so the app gets neither a token nor an error.
                        String token = HmsInstanceId.getInstance(appContext).getToken(huaweiModel.getAppId(), "HCM");
                        if (!TextUtils.isEmpty(token)) {
                            handPushToken(token, PlatStatus.HUAWEI);
                        }
                    } catch (Exception e) {
                        LogUtil.showLog("HMS getToken：" + e);
                    }
                }
            }.start();
        } else {
            // 个推的 client id 回调到 GetuiIntentService 时，平台为 2 才当作 token
            currentPlat = PlatStatus.GETTUI.type;
            com.igexin.sdk.PushManager getui = com.igexin.sdk.PushManager.getInstance();
            getui.initialize(appContext);
            String clientId = getui.getClientid(appContext);
            if (!TextUtils.isEmpty(clientId)) {
                // The client id may still be empty right after initialize; then no token is handed
                // over from here.
                handPushToken(clientId, PlatStatus.GETTUI);
            }
        }
    }

    /**
     * 退出登录：下次 initPush 之前不再把推送 token 交给应用
     */
    public void logoutPushPlatform() {
        LogUtil.showLog("logoutPushPlatform");
        // Until loginPushPlatform sets it again, any token that arrives is only logged.
        currentPlat = null;
    }

    public void handOnline(boolean online) {
        // Only logs the state; nothing reaches the listener.
        LogUtil.showLog("handOnline：" + online);
    }

    /**
     * 手机号国家或地区列表
     */
    public void getConfig(Context context, PlatModel.PlatListener<ConfigResult> listener) {
        // Makes a new PlatModel on each call; the answer comes back through listener.
        new PlatModel(context).getConfig(listener);
    }
}
