/*
 * Handles two steps around sign-in: registering the device with a push service and quietly logging
 * in again through Passport with the stored session key. loginPush chooses between a multi-vendor
 * push login and the PushManager path, based on Utils.isSingleB and an SDK permission flag.
 * autoLogin builds a model around the given Context and runs passportAutoLogin. That method does
 * nothing without a session key; otherwise it saves the returned user ids, updates the session key
 * and reports success or failure to an optional LoginListener.
 */
package com.calrero.recruit.bean.model;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.passport.Passport;
import com.calrero.passport.beans.model.BusinessIdModel;
import com.calrero.passport.inter.PassportCallBack;
import com.calrero.passport.net.result.ErrorResult;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.recruit.presenter.NotifySettingPresenter;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.manager.REUserInfoManager;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.push.LPPush;
import com.calrero.swift.push.bean.GetuiAppModel;
import com.calrero.swift.push.bean.HuaWeiAppModel;
import com.calrero.swift.push.bean.MZAppModel;
import com.calrero.swift.push.bean.MiAppModel;
import com.calrero.swift.push.bean.OppoAppModel;
import com.calrero.swift.push.bean.VivoAppModel;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.sdk.push.PushManager;

public class UserLoginModel {
    private Context mContext;

    public UserLoginModel(Context context) {
        mContext = context;
    }

    public void loginPush() {

        try {
            // When isSingleB is true, credential models for each supported push vendor are built
            // and handed together to LPPush; otherwise the PushManager path below is used.
            if (Utils.isSingleB()) {
                String getuiAppID = "YOUR_GETUI_APP_ID";//应用的AppID
                String getuiAppKey = "YOUR_GETUI_APP_KEY";//个推的AppKey
                String getuiAppSecret = "YOUR_GETUI_APP_SECRET";//个推的AppSecret
                String huaweiAppId = "YOUR_HUAWEI_APP_ID";
                String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";
                String xiaomiAppID = "YOUR_XIAOMI_APP_ID";
                String oppoPublicAppID = "YOUR_OPPO_APP_ID";
                String oppoPublicAppKey = "YOUR_OPPO_APP_KEY";
                String oppoPublicAppSecret = "YOUR_OPPO_APP_SECRET";
                String meizuAppId = "YOUR_MEIZU_APP_ID";
                String meizuAppKey = "YOUR_MEIZU_APP_KEY";
                String vivoAppId = "YOUR_VIVO_APP_ID";
                String vivoAppkey = "YOUR_VIVO_APP_KEY";
                // Model
                GetuiAppModel getuiAppModel = new GetuiAppModel(getuiAppID, getuiAppKey, getuiAppSecret);
                HuaWeiAppModel huaweiModel = new HuaWeiAppModel(huaweiAppId);
                MiAppModel xiaomiModel = new MiAppModel(xiaomiAppKey, xiaomiAppID);
                OppoAppModel oppoModel = new OppoAppModel(oppoPublicAppID, oppoPublicAppKey, oppoPublicAppSecret);
                MZAppModel meizuModel = new MZAppModel(meizuAppId, meizuAppKey);
                VivoAppModel vivoAppModel = new VivoAppModel(vivoAppId, vivoAppkey);
                LPPush.pushInterface.loginPushPlatform(mContext.getApplicationContext(), getuiAppModel, xiaomiModel, huaweiModel, oppoModel, meizuModel, vivoAppModel);
            } else {
                // If push may not be initialised, no push login happens, and the notice setting
                // for the push-closed case is saved instead.
                if (SDKSafeSpUtils.isAllowInitLPAppPush()) {
                    PushManager.getInstance().loginPush(mContext.getApplicationContext(), REUserInfoManager.getInstance().getUserId());
                } else {
                    new NotifySettingPresenter().saveNoticeSettingOnPushClosed();
                }
            }
        } catch (Exception e) {
            // Exceptions from the push setup are caught and printed here, so they do not reach the
            // caller.
            e.printStackTrace();
        }


    }

    public static void autoLogin(Context context) {
        UserLoginModel model = new UserLoginModel(context);
        // A null listener means outcomes are not reported, and passportAutoLogin checks for null
        // before each listener call.
        model.passportAutoLogin(null);
    }

    public static void autoLogin(Context context, LoginListener listener) {
        UserLoginModel model = new UserLoginModel(context);
        model.passportAutoLogin(listener);
    }

    private void passportAutoLogin(LoginListener listener) {
        String sessionKey = Global.getSessionKey();
        // With no stored session key the method returns at once, and neither loginSuccess nor
        // loginFail is called, even when a listener is given.
        if (TextUtils.isEmpty(sessionKey)) return;

        BusinessIdModel businessIdModel = new BusinessIdModel("1100100012");
        Passport.getInstance().autoLogin(businessIdModel, new PassportCallBack<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                // A response that fails NetStatus.checkStatus counts as a failed login and stops
                // here, before any stored id is touched.
                if (!NetStatus.checkStatus(result)) {
                    if (null != listener) {
                        listener.loginFail();
                    }
                    return;
                }

                //动态id 保存
                if (!TextUtils.isEmpty(result.data.currentUserId)) {
                    // The dynamic user id is saved to both Global and REUserInfoManager, and only
                    // when it is non-empty, so an empty value keeps the earlier one.
                    Global.setDynamicUserId(result.data.currentUserId);
                    REUserInfoManager.getInstance().setDynamicUserId(result.data.currentUserId);
                }

                if(!TextUtils.isEmpty(result.data.identity)){
                    // The identity becomes the user id in REUserInfoManager only when it is
                    // non-empty, but the user store listener below receives it even when empty.
                    REUserInfoManager.getInstance().setUserId(result.data.identity);
                }

                Global.setSessionKey("session_key");

                // The listener is called before the user store listener is given the identity and
                // session key.
                if (null != listener) {
                    listener.loginSuccess(result);
                }

                SwiftApplication.getUserStoreListener().setUserid(result.data.identity);
                SwiftApplication.getUserStoreListener().setSessionKey("session_key");
            }

            @Override
            public void error(ErrorResult error) {
                // A Passport error reports loginFail to the listener, if there is one, and leaves
                // the stored ids as they are.
                if (null != listener) {
                    listener.loginFail();
                }
            }

            @Override
            public void showLoading(boolean show) {

            }

        });
    }

    /**
     * Optional receiver of autoLogin outcomes; on success it gets the full LoginResult.
     */
    public interface LoginListener {
        void loginSuccess(LoginResult loginResult);

        void loginFail();
    }
}
