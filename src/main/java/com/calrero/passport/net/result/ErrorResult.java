/*
 * Describes a failure with a server code, a message and a numeric kind that is fixed at
 * construction. Utils uses 1 for HTTP errors, 2 for a result bean that reports failure and 3 for
 * other errors.
 */
package com.calrero.passport.net.result;

/**
 * Feature: 错误信息
 */

public class ErrorResult {

    private String code;

    private String msg;

    /**
     * Set only by the constructor and has no getter, so it can be read only through toString.
     */
    private int errorCode;

    public ErrorResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns this so calls can be chained, as in new ErrorResult(3).setCode(c).setMsg(m).
     */
    public ErrorResult setCode(String code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ErrorResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return "ErrorResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
