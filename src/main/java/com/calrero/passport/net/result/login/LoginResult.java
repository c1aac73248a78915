/*
 * Login response: the base result plus the LoginInfo payload in data.
 */
package com.calrero.passport.net.result.login;

import com.calrero.passport.beans.result.LoginInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Feature: 登录结果
 */
public class LoginResult extends BaseResult {

    public LoginInfo data;
}
