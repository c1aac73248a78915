/*
 * Public-field holder for a slider captcha result with mode, signature and an ExtraInfo config;
 * toString renders the config through that object's own toString.
 */
package com.calrero.passport.beans.result;

/**
 * 腾讯滑块验证码 验证完成的回调实体类
 */
public class CaptchaInfo {

    public String captchaMode;
    public String captchaSign;
    public ExtraInfo config;

    @Override
    public String toString() {
        return "CaptchaInfo{" +
                "captchaMode='" + captchaMode + '\'' +
                ", captchaSign='" + captchaSign + '\'' +
                ", config=" + config.toString() +
                '}';
    }
}
