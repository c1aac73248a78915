/*
 * Wraps an HTTP-side error as an int code in the inherited msgcode field plus a msg string, using
 * -1 as the code when only a message is given; getMessage joins both with the inherited message.
 */
package com.calrero.swift.emchat.exception;

import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class LPEMHttpException extends HttpErrorProxy {

    private String msg;

    public LPEMHttpException(String msg) {
        this.msgcode = -1;
        this.msg = msg;
    }

    public LPEMHttpException(int msgcode, String msg) {
        this.msgcode = msgcode;
        this.msg = msg;
    }

    public int getCode() {
        return this.msgcode;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return "msgCode = " + msgcode + ",msg = " + msg + "\n" + super.getMessage();
    }
}
