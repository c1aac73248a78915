/*
 * On success posts an event flagging whether the apply role is now social; on failure only logs
 * the error.
 */
package com.calrero.base.interfaces;

import com.calrero.base.event.ApplyRoleSwitchSuccessEvent;
import com.calrero.base.log.BaseLog;
import com.calrero.base.provider.manager.RoleProviderManager;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.swift.event.EventBus;

public abstract class SocialCampusSwitchListenerAdapter implements IRoleSwitchListener {

    @Override
    public void onSwitchSuccess() {
        BaseLog.i("SocialCampusSwitchSuccess");
        // The flag is read from RoleProviderManager when the event is posted, after the switch has
        // reported success.
        EventBus.getDefault().post(new ApplyRoleSwitchSuccessEvent(RoleProviderManager.getInstance().isSocialApplyRole()));
    }

    @Override
    public void onSwitchFail(String error) {
        BaseLog.i("SocialCampusSwitchFail：" + error);
    }
}
