/*
 * One-key login log parameter; its package-private constructors forward an optional category
 * upward.
 */
package com.calrero.login.log;

/**
 * 登录相关log的 一键登录 的log对象
 */
public class OneKeyLoginLogParam extends LoginLogBaseParam {
    OneKeyLoginLogParam() {
    }

    OneKeyLoginLogParam(String logCategory_aci) {
        super(logCategory_aci);
    }
}
