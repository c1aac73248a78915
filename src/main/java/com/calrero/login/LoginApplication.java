/*
 * Provides one process-wide login hook that the app's lifecycle callbacks drive. On application
 * create it stores the Application as a static context, may allow push initialization, and tries
 * an automatic login. Each return to the foreground retries that login, and going to the
 * background resets the auto-login callback manager's state. It also keeps a registry of passport
 * login listeners, which other code, such as the SMS login screen, notifies of login success or
 * failure through the two dispatch methods.
 */
package com.calrero.login;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.calrero.login.utils.LoginLog;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.login.utils.LoginUtils;
import com.calrero.login.utils.PermissionUtils;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.DefaultApplicationLifeListenerImpl;
import com.calrero.td.base.interfaces.IPassportLoginListener;
import com.calrero.td.base.manager.AutoLoginCallBackManager;
import com.calrero.td.base.sdk.SDKSafeSpUtils;
import com.calrero.td.base.sdk.passport.PassportLoginFailBean;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;

import java.util.ArrayList;
import java.util.List;

public class LoginApplication extends DefaultApplicationLifeListenerImpl {

    //单例
    private static final LoginApplication instance = new LoginApplication();

    //全局Context
    private static Application mContext;

    public static boolean hasShowPushPermissionDialog;
    public static boolean isPreLoginComplete;
    public static boolean accelerateLoginPageFlag;

    //登录监听列表
    private final List<IPassportLoginListener> loginListenerList = new ArrayList<>();

    private LoginApplication(){}

    public static LoginApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate(Application context) {
        super.onCreate(context);
        mContext = context;
        init();
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    //初始化
    private void init(){
        //初始化老版三方SDK推送
        initOldVersion();
        //自动登录
        autoLogin();
    }

    /**
     * 初始化老版三方SDK推送
     */
    private void initOldVersion(){
        //如果用户未登录，直接返回
        if(!LoginStoreUtils.hasLogin()){
            return;
        }
        //如果弹过权限弹窗，直接返回
        if(PermissionUtils.isSDKPermissionDialogShown()){
            // Push init is allowed only when the user is logged in and the SDK permission dialog
            // has not been shown; if either check fails, the flag is left untouched.
            return;
        }
        //允许初始化app推送
        SDKSafeSpUtils.setAllowInitLPAppPush(true);
    }

    @Override
    public void onAppToForeground(Activity activity) {
        super.onAppToForeground(activity);
        // Runs on every foreground transition, not just at launch, so the stored login is retried
        // each time the app returns.
        autoLogin();
    }

    @Override
    public void onAppToBackground(Activity activity) {
        super.onAppToBackground(activity);
        AutoLoginCallBackManager.getInstance().setState(false);
    }

    //自动登录
    private void autoLogin(){
        //判断登录信息是否有效
        if(LoginStoreUtils.hasLogin()) {
            LoginLog.i("hasLogin---autoLogin");
            // Attempted only when stored login info exists; the result goes to the manager's
            // shared adapter rather than to a callback owned by this class.
            LoginUtils.autoLogin(AutoLoginCallBackManager.getInstance().getAdapter());
        }
    }
    
    /*
     * 注册登录监听
     * @param listener 登录监听对象
     * 
     * Notice：从不支持反注册 
     * 
     * */
    public void addPassportLoginListener(IPassportLoginListener listener) {
        // Duplicates are detected with equals, so registering the same listener twice has no
        // effect; a null listener can be stored and is skipped at dispatch.
        if(!loginListenerList.contains(listener)){
            loginListenerList.add(listener);
        }
    }

    /*
     * 登录成功订阅
     * @param loginSuccessBean 登录成功bean
     * 
     * */
    public void dispatchPassportLoginSuccess(PassportLoginSuccessBean loginSuccessBean) {
        if(ListUtils.isEmpty(loginListenerList)) return;
        // Iterates the live list, so listeners must not be added from inside a callback, or the
        // ArrayList iterator throws ConcurrentModificationException.
        for(IPassportLoginListener listener : loginListenerList) {
            if(listener != null){
                listener.onPassportLoginSuccess(loginSuccessBean);
            }
        }
    }

    /*
     * 登录失败订阅
     * @param loginFailBean 登录失败bean
     * 
     * */
    public void dispatchPassportLoginFail(PassportLoginFailBean loginFailBean) {
        if(ListUtils.isEmpty(loginListenerList)) return;
        for(IPassportLoginListener listener : loginListenerList) {
            if(listener != null){
                listener.onPassportLoginFail(loginFailBean);
            }
        }
    }

}
