package com.calrero.face.exception;

/**
 * Error handed to the caller of a face session: a code (server, SDK or local "-LP..." code) and
 * its message.
 */
public class LPFaceError {

    private String code;

    private String msg;

    public LPFaceError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "LPFaceError{code=" + code + ", msg=" + msg + '}';
    }
}
