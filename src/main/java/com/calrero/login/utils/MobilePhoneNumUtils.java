/*
 * Validates a phone number for one country code and keeps the reason when it fails; call
 * checkPhoneNum, then read getCheckErrorInfo.
 */
package com.calrero.login.utils;

import android.text.TextUtils;

public class MobilePhoneNumUtils {

    private String checkErrorInfo = "";
    private String countryCode = "86";
    private final String[] errorInfo = {"手机号码不能为空", "手机号前不需要加0", "请输入正确的手机号"};

    public MobilePhoneNumUtils(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCheckErrorInfo() {
        return checkErrorInfo;
    }

    /**
     * 手机号规则校验
     * @param phoneNum
     */
    public boolean checkPhoneNum(String phoneNum){
        // Each call clears the previous reason. Empty input always fails; code 86 also needs
        // exactly 11 characters starting with 1, so 12345678901 passes. Other or null codes accept
        // any non-empty text.
        checkErrorInfo = "";
        boolean hasError = false;
        if(TextUtils.isEmpty(phoneNum)){
            checkErrorInfo = errorInfo[0];
            hasError = true;
            return !hasError;
        }
        if("86".equals(countryCode)) {
            if (phoneNum.length() != 11) {
                checkErrorInfo = errorInfo[2];
                hasError = true;
                return !hasError;
            }
            if (!phoneNum.startsWith("1")) {
                checkErrorInfo = errorInfo[2];
                hasError = true;
                return !hasError;
            }
        }
        return !hasError;
    }

}
