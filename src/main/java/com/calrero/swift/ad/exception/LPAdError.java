/*
 * Checked exception for a failed ad load that keeps a string error code beside the message and
 * prints both in toString.
 */
package com.calrero.swift.ad.exception;

/**
 * 广告加载失败：错误码 + 错误信息，交给 IAdLoadListener.adDidLoadFailed
 */
public class LPAdError extends Exception {

    private final String code;

    public LPAdError(String code, String msg) {
        super(msg);
        this.code = code;
    }

    @Override
    public String toString() {
        return "LPAdError{code='" + code + "', msg='" + getMessage() + "'}";
    }
}
