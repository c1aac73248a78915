package com.calrero.apply.providerimpl;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.Global;
import com.calrero.apply.manager.login.ApplyLoginManager;
import com.calrero.apply.util.Utils;
import com.calrero.base.manager.TDLogDiskManager;
import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.router.provider.IApplyRoleProvider;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.IPassportLoginListener;

/**
 * Every listener and config getter returns the same ApplyApplication instance.
 */
public class ApplyRoleProviderImpl implements IApplyRoleProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public IApplicationLifeListener getApplicationLifeListener() {
        return ApplyApplication.getInstance();
    }

    @Override
    public IAppWakeUpListener getAppWakeUpListener() {
        return ApplyApplication.getInstance();
    }

    @Override
    public IPushConfig getPushConfig() {
        return ApplyApplication.getInstance();
    }

    @Override
    public IExternalLinkConfig getExternalLinkConfig() {
        return ApplyApplication.getInstance();
    }

    @Override
    public IPassportLoginListener getPassportLoginListener() {
        return ApplyApplication.getInstance();
    }

    @Override
    public IAppStartNodeListener getAppStartNodeListener() {
        return ApplyApplication.getInstance();
    }

    /**
     * The app id is updated first and the success event dispatched last on both branches. listener
     * is optional.
     */
    @Override
    public void switchToApply(Context ctx, boolean ignoreWarnDialog, IRoleSwitchListener listener) {
        updateApplyAppId();
        // Skipping the warning only changes the user kind. Otherwise the login manager is told
        // first, the kind is set to 0, and then the request variant runs with 1 and no callback.
        // Either way listener is told right after.
        if (ignoreWarnDialog) {
            Utils.changeUserKind();
            if (listener != null) {
                listener.onSwitchSuccess();
            }
        } else {
            ApplyLoginManager.getInstance().afterRecruitToApply();
            Global.setUserKind(0);
            Utils.changeUserKindAfterRequest2(1, ctx, null);
            if (listener != null) {
                listener.onSwitchSuccess();
            }
        }
        dispatchSwitchToApplySuccessEvent();
    }

    private void dispatchSwitchToApplySuccessEvent() {
        ApplyApplication.getInstance().dispatchSwitchToApplySuccessEvent();
    }

    private void updateApplyAppId() {
        TDLogDiskManager.getInstance().updateApplyAppId();
    }

}
