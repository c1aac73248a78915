/*
 * Captcha-configuration response: the base result plus its CaptchaInfo payload in data.
 */
package com.calrero.passport.net.result.code;

import com.calrero.passport.beans.result.CaptchaInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Feature: 获取验证码配置
 */
public class CaptchaResult extends BaseResult {

    public CaptchaInfo data;
}
