/*
 * Singleton that brackets a passport login. beforePassportLogin sets the auto-login callback state
 * to false. afterPassportLoginSuccess stores the login flag and both user ids, marks new
 * registrations, and reports new users to analytics. It then dispatches the converted result to
 * the application and sets the state to true. Callers are expected to call before, then after.
 */
package com.calrero.login.manager;

import android.text.TextUtils;

import com.calrero.core.manager.LPBaseManager;
import com.calrero.login.LoginApplication;
import com.calrero.login.activity.LoginAndRegisterActivity;
import com.calrero.login.utils.CheckUtils;
import com.calrero.login.utils.LoginStoreUtils;
import com.calrero.login.utils.LoginUtils;
import com.calrero.passport.net.result.login.LoginResult;
import com.calrero.td.base.manager.AutoLoginCallBackManager;
import com.calrero.td.base.sdk.talkingdata.TalkingDataManager;
import com.calrero.td.base.utils.EMiUtils;
import com.calrero.td.base.utils.UserStore;

/**
 * 通行证登录管理器
 *
 */

public class PassportLoginManager extends LPBaseManager {

    private static final PassportLoginManager instance = new PassportLoginManager();

    private PassportLoginManager() {
    }

    public static PassportLoginManager getInstance() {
        return instance;
    }

    /**
     * 请求登录之前调用
     */
    public void beforePassportLogin() {
        AutoLoginCallBackManager.getInstance().setState(false);
    }

    /**
     * 登录或者注册成功后
     *
     * @param result 通行证结果对象
     */
    public void afterPassportLoginSuccess(LoginResult result, String logAci) {
        // A null result or null data returns early, leaving the state false as beforePassportLogin
        // set it.
        if(result == null||result.data == null){
            return;
        }
        LoginStoreUtils.setHasLogin(true);
        LoginStoreUtils.setUserId(result.data.identity);
        LoginStoreUtils.setDynamicUserId(result.data.currentUserId);
        // A type of "0" marks a new registration; TextUtils.equals returns false for a null type.
        boolean isNewRegister =TextUtils.equals("0",result.data.type);
        LoginAndRegisterActivity.isNewUser = isNewRegister;
        LoginAndRegisterActivity.isNewRegister = isNewRegister;
        CheckUtils.setClickCheck(false);
        if (isNewRegister) {
            TalkingDataManager.getInstance().register(UserStore.getDynamicUserId());
            EMiUtils.doEMiResponse();
        }
        /**派发用户登录信息，到application的派发器*/
        LoginApplication.getInstance().dispatchPassportLoginSuccess(LoginUtils.beanExchange(result, logAci));
        /**登录成功*/
        AutoLoginCallBackManager.getInstance().setState(true);

    }


}
