/*
 * Carries one flag, the switch state after a successful save, written with setOpen and read with
 * isOpen.
 */
package com.calrero.base.event;

/**
 * 号码保护开关保存成功后发出，open 为新的开关状态
 */
public class PhonePrivacyToggleEvent {

    private boolean open;

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
