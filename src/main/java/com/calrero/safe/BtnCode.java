/*
 * Enumerates the security alert's buttons, pairing each with an int code from 0 to 6 and a
 * description string.
 */
package com.calrero.safe;

/**
 *描述：安全弹窗中按钮的code
 *
 */
public enum BtnCode {
    BACK(0, "title的回退按钮"), IMAGE_CODE_UNLOCK_BTN(1, "图片验证码，点击解锁"),
    PHONE_CODE_COMMIT_BTN(2, "手机验证码提交"), MODIFY_PASSWORD_BTN(3, "修改密码"),
    CHANGE_ACCOUNT(4, "切换账号"),OK_BTN(5,"确认"),OK_BTN_HOME(6,"确认");

    BtnCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private int code;
    private String msg;

}
