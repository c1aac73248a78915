/*
 * Eagerly created singleton that forwards apply-side hooks to the IApplyRoleProvider held by
 * RoleProviderManager. Every getter looks the provider up on each call, throws RoleSwitchException
 * when it is null, and otherwise returns the provider's listener or config object. switchToApply
 * instead reports a missing provider through the listener's failure callback. Because nothing is
 * cached, a provider registered later is picked up by the next call.
 */
package com.calrero.role.manager;

import android.content.Context;

import com.calrero.role.exception.RoleSwitchException;
import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.router.provider.IApplyRoleProvider;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.IPassportLoginListener;

public class ApplyRoleProviderManager {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static ApplyRoleProviderManager instance = new ApplyRoleProviderManager();

    private ApplyRoleProviderManager() {
    }

    public static ApplyRoleProviderManager getInstance() {
        return instance;
    }

    public IApplicationLifeListener getApplyApplicationLifeListener() throws RoleSwitchException {
        // Looked up on each call rather than stored, so a provider registered after this class
        // loads is still seen.
        IApplyRoleProvider provider = RoleProviderManager.getInstance().getApplyRoleProvider();
        if (provider == null) {
            // Callers must catch this checked exception, which is the getters' only signal of an
            // unregistered provider.
            throw new RoleSwitchException("求职路由初始化错误 provider==null");
        }
        return provider.getApplicationLifeListener();
    }

    public IAppWakeUpListener getApplyAppWakeUpListener() throws RoleSwitchException {
        IApplyRoleProvider provider = RoleProviderManager.getInstance().getApplyRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("求职路由初始化错误 provider==null");
        }
        return provider.getAppWakeUpListener();
    }

    public IPassportLoginListener getPassportLoginListener() throws RoleSwitchException {
        IApplyRoleProvider provider = RoleProviderManager.getInstance().getApplyRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("求职路由初始化错误 provider==null");
        }
        return provider.getPassportLoginListener();
    }

    public IAppStartNodeListener getAppStartNodeListener() throws RoleSwitchException {
        IApplyRoleProvider provider = RoleProviderManager.getInstance().getApplyRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("求职路由初始化错误 provider==null");
        }
        return provider.getAppStartNodeListener();
    }

    public IPushConfig getApplyPushConfig() throws RoleSwitchException {
        IApplyRoleProvider provider = RoleProviderManager.getInstance().getApplyRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("求职路由初始化错误 provider==null");
        }
        return provider.getPushConfig();
    }

    public IExternalLinkConfig getApplyExternalLinkConfig() throws RoleSwitchException {
        IApplyRoleProvider provider = RoleProviderManager.getInstance().getApplyRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("求职路由初始化错误 provider==null");
        }
        return provider.getExternalLinkConfig();
    }

    /**
     * Package-private, so only code in this package can trigger the switch; with a null listener a
     * missing provider fails silently.
     */
    void switchToApply(Context context, boolean isToResumePreview, IRoleSwitchListener listener) {
        IApplyRoleProvider provider = RoleProviderManager.getInstance().getApplyRoleProvider();
        if (provider == null) {
            if (listener != null) {
                listener.onSwitchFail("求职路由初始化错误 provider==null");
            }
            return;
        }
        // Context, flag and listener pass through unchanged, and the provider owns the result
        // callbacks from here.
        provider.switchToApply(context, isToResumePreview, listener);
    }
}
