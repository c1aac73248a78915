/*
 * Pairs a MsgNoticeStatusBean with an int code. Both are fixed in the constructor and exposed only
 * through getters, so the event cannot change after creation.
 */
package com.calrero.apply.event;

import com.calrero.base.bean.userinfo.MsgNoticeStatusBean;

public class NoticeSwitchStatusEvent {

    private MsgNoticeStatusBean bean;

    private int code;


    public NoticeSwitchStatusEvent(MsgNoticeStatusBean bean, int code) {
        this.bean = bean;
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    public MsgNoticeStatusBean getBean() {
        return bean;
    }
}
