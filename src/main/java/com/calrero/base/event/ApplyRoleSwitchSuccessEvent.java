/*
 * Carries one flag, set only through the second constructor; the no-argument constructor leaves it
 * false.
 */
package com.calrero.base.event;

public class ApplyRoleSwitchSuccessEvent {
    private boolean isToSocial;

    public ApplyRoleSwitchSuccessEvent() {
    }

    public ApplyRoleSwitchSuccessEvent(boolean isToSocial) {
        this.isToSocial = isToSocial;
    }
}
