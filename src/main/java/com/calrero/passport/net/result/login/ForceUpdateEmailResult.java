package com.calrero.passport.net.result.login;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Feature: 强制修改邮箱
 */
public class ForceUpdateEmailResult extends BaseResult {

}
