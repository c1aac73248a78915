/*
 * Wraps one pass-through string sent with an extended apply request; nothing here reads or checks
 * it.
 */
package com.calrero.base.bean;

import java.io.Serializable;

/**
 * 扩展投递 服务端要求没啥用
 */
public class ExtraInviteApply implements Serializable {
    private String passThroughParam;

    public String getPassThroughParam() {
        return passThroughParam;
    }

    public void setPassThroughParam(String passThroughParam) {
        this.passThroughParam = passThroughParam;
    }
}
