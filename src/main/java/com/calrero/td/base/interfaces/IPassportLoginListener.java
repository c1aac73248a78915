package com.calrero.td.base.interfaces;

import com.calrero.td.base.sdk.passport.PassportLoginFailBean;
import com.calrero.td.base.sdk.passport.PassportLoginSuccessBean;

/**
 * description： 登录结果回调
 */
public interface IPassportLoginListener {

    /** 登录成功 */
    void onPassportLoginSuccess(PassportLoginSuccessBean passportLoginSuccessBean);

    /** 登录失败 */
    void onPassportLoginFail(PassportLoginFailBean passportLoginFailBeen);

}
