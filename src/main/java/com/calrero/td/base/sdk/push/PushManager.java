package com.calrero.td.base.sdk.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.LPTDBaseUtils;
import com.calrero.td.base.interfaces.OnSDKConfigListener;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.utils.LPLog;
import com.huawei.hms.aaid.HmsInstanceId;

/**
 * description： 推送。用户同意推送后才启动厂商推送 SDK：华为设备用 HMS，其他设备用个推。
 * 拿到的推送 token 交给 LPTDBaseUtils，上报和登出时从那里取
 */
public class PushManager {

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
        if (SDKSafeSpUtils.isAllowInitLPAppPush()) {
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
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER)) {
            // HMS 不允许在主线程取 token
            new Thread() {
                @Override
                public void run() {
                    try {
                        setToken(HmsInstanceId.getInstance(appContext).getToken(HUAWEI_APP_ID, "HCM"));
                    } catch (Exception e) {
                        LPLog.e(TAG, "HMS getToken：" + e);
                    }
                }
            }.start();
        } else {
            com.igexin.sdk.PushManager getui = com.igexin.sdk.PushManager.getInstance();
            getui.initialize(appContext);
            if (!TextUtils.isEmpty(userId)) {
                getui.bindAlias(appContext, userId);
            }
            setToken(getui.getClientid(appContext));
        }
        SDKSafeSpUtils.setLPAppPushInit();
    }

    private void setToken(String token) {
        LPLog.d(TAG, "push token：" + token);
        if (!TextUtils.isEmpty(token)) {
            LPTDBaseUtils.setPushToken(token);
        }
    }
}
