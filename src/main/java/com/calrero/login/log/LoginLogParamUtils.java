/*
 * Factory that creates one-key login log parameters with the category "singleLogin".
 */
package com.calrero.login.log;

/**
 * 登录相关log的log工厂
 */
public class LoginLogParamUtils {

    public static OneKeyLoginLogParam getOneKeyLoginParam() {
        return new OneKeyLoginLogParam("singleLogin");
    }
}
