package com.calrero.im.bean;

import com.calrero.base.bean.BaseBean;

/**
 * Reports whether a chat request may be sent and whether a say-hi may be sent, plus the say-hi
 * kind.
 */
public class SayHelloStatusBean extends BaseBean {

    //是否允许发起聊天
    private Boolean canChatApply;
    //是否允许发起sayhi
    private Boolean canSendSayHi;
    //sayhi类型
    private int sayHiKind;

    /**
     * Both flags are boxed Booleans, so they return null when never set. Unboxing a null one
     * straight into a boolean would throw a NullPointerException.
     */
    public Boolean getCanChatApply() {
        return canChatApply;
    }

    public Boolean getCanSendSayHi() {
        return canSendSayHi;
    }

    public int getSayHiKind() {
        return sayHiKind;
    }
}
