/*
 * Carries a NameCodeBean set only by the second constructor, otherwise null when read through
 * getBean.
 */
package com.calrero.base.event;

import com.calrero.base.bean.NameCodeBean;

public class PhoneContactTimeEvent {
    private NameCodeBean bean;

    public NameCodeBean getBean() {
        return bean;
    }

    public PhoneContactTimeEvent() {
    }

    public PhoneContactTimeEvent(NameCodeBean bean) {
        this.bean = bean;
    }
}
