/*
 * Supplies the hosts and image-code dialog choice that Passport.init receives.
 */
package com.calrero.passport;

/**
 * 登录的配置信息
 */
public interface PassportConfig {

    /**
     * Passport 域名
     */
    String getPassportHost();

    /**
     * 是否使用弹窗显示图形验证码
     */
    boolean imageCodeUseDialog();

    String getBasicHost();
}
