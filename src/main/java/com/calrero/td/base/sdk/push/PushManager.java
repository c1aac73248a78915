/*
 * Keeps the single push state: the response listener, and this object's registration as listener
 * on the push bridge, both set in initPush. loginPush starts the vendor SDK chosen by the device
 * maker and records that push was started. Tokens from that start, and later ones from
 * onPushToken, all pass through setToken. Incoming messages are rebuilt as PushMsgBean and handed
 * to the response listener.
 */
package com.calrero.td.base.sdk.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calrero.swift.push.LPPush;
import com.calrero.swift.push.bean.MessageBean;
import com.calrero.swift.push.inter.impl.PlatStatus;
import com.calrero.swift.push.inter.impl.PushInterfaceImpl;
import com.calrero.swift.push.listener.PushType;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.LPTDBaseUtils;
import com.calrero.td.base.been.PushMsgBean;
import com.calrero.td.base.interfaces.OnSDKConfigListener;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.utils.LPLog;
import com.huawei.hms.aaid.HmsInstanceId;

/**
 * description： 推送。用户同意推送后才启动厂商推送 SDK：华为设备用 HMS，其他设备用个推。
 * 拿到的推送 token 交给 LPTDBaseUtils，上报和登出时从那里取。
 * 厂商推送的 token 和消息经推送桥 LPPush.pushInterface 回到这里，消息再交给 OnSDKResponseListener.onClickPush
 */
public class PushManager implements PushInterfaceImpl.OnPushListener {

    private static final String TAG = "PushManager";
    private static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";

    private static final PushManager instance = new PushManager();

    /**
     * 推送点击交给它（LPApplication.onClickPush）
     */
    private OnSDKResponseListener sdkResponseListener;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    /**
     * 启动时调用。之前已经同意过推送的，直接启动推送，已登录的再绑定用户
     */
    public void initPush(OnSDKConfigListener configListener, OnSDKResponseListener responseListener) {
        sdkResponseListener = responseListener;
        // Registered before the consent check, so bridge callbacks reach this class even when no
        // vendor SDK has been started yet.
        LPPush.pushInterface.setPushListener(this);
        if (SDKSafeSpUtils.isAllowInitLPAppPush()) {
            // The id is passed only when a config listener exists and reports a login; otherwise
            // it is null, which starts push without binding.
            String userId = configListener != null && configListener.isLogin() ? configListener.onUserId() : null;
            loginPush(LPBaseApplication.getApplication(), userId);
        }
    }

    /**
     * 启动厂商推送并把设备绑定到 userId（为空时只启动）
     */
    public void loginPush(Context context, final String userId) {
        final Context appContext = context.getApplicationContext();
        LPLog.d(TAG, "loginPush：userId：" + userId);
        // Compares the maker name against the two constants ignoring case, so any letter case
        // takes the HMS branch.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            // HMS 不允许在主线程取 token
            new Thread() {
                @Override
                public void run() {
                    try {
                        // getToken blocks on this worker thread; any exception is only logged, and
                        // the stored token stays as it was.
                        setToken(HmsInstanceId.getInstance(appContext).getToken(HUAWEI_APP_ID, "HCM"));
                    } catch (Exception e) {
                        LPLog.e(TAG, "HMS getToken：" + e);
                    }
                }
            }.start();
        } else {
            // 个推的 client id 回调到 GetuiIntentService 时，平台为 2 才当作 token
            PushInterfaceImpl.setCurrentPlat(2);
            com.igexin.sdk.PushManager getui = com.igexin.sdk.PushManager.getInstance();
            getui.initialize(appContext);
            // The alias is bound only for a non-empty id, so a logged-out start skips binding.
            if (!TextUtils.isEmpty(userId)) {
                getui.bindAlias(appContext, userId);
            }
            // The client id can still be empty right after initialize; setToken then ignores it,
            // and only a later onPushToken call can store a token.
            setToken(getui.getClientid(appContext));
        }
        // Written as soon as the start is requested; on the HMS branch the token thread may not
        // have finished yet.
        SDKSafeSpUtils.setLPAppPushInit();
    }

    private void setToken(String token) {
        LPLog.d(TAG, "push token：" + token);
        // A null or empty token is skipped, so it never replaces a token stored earlier.
        if (!TextUtils.isEmpty(token)) {
            LPTDBaseUtils.setPushToken(token);
        }
    }

    @Override
    public void onPushToken(String token, PlatStatus plat) {
        // The platform argument is unused; tokens from every platform go to the same store.
        setToken(token);
    }

    /**
     * 透传（CMD）和通知点击（NOTIFIY）都交给应用，由它决定展示通知还是直接处理
     */
    @Override
    public void onPushMessage(MessageBean messageBean, PushType pushType) {
        PushMsgBean pushMsgBean = new PushMsgBean(messageBean.getTaskId(), messageBean.getMessageId(),
                messageBean.getPayload(), pushType.name());
        LPLog.d(TAG, "onPushMessage：" + pushMsgBean);
        // Before initPush sets a listener, messages are logged and then dropped.
        if (sdkResponseListener != null) {
            sdkResponseListener.onClickPush(pushMsgBean);
        }
    }
}
