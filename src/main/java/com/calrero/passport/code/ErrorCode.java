/*
 * Maps captcha error codes to Chinese messages: -1 gives the unknown-error text and -1001 the
 * image-code load-error text, while any other code returns an empty string.
 */
package com.calrero.passport.code;

/**
 * <p>描述：错误码</p>
 */
public final class ErrorCode {

    public static String getMsg(int code) {
        String msg = "";
        switch (code) {
            case UNKNOWN_ERROR:
                msg = "未知错误";
                break;
            case IMAGE_CODE_ERROR:
                msg = "验证码加载错误";
                break;
        }
        return msg;
    }

    private static final int IMAGE_CODE_ERROR = -1001;
    /**
     * 未知错误
     */
    private static final int UNKNOWN_ERROR = -1;
}
