/*
 * Base login log parameter; its package-private constructors optionally forward a category to
 * CommonLoginLogParam.
 */
package com.calrero.login.log;

import com.calrero.td.base.been.logparam.CommonLoginLogParam;

/**
 * 登录相关log的基础对象
 */
public class LoginLogBaseParam extends CommonLoginLogParam {
    LoginLogBaseParam() {
    }

    LoginLogBaseParam(String logCategory_aci) {
        super(logCategory_aci);
    }
}
