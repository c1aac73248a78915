/*
 * Eagerly created singleton that forwards recruit-side hooks to the IRecruitRoleProvider from
 * RoleProviderManager, fetched fresh on every call. The six getters throw RoleSwitchException when
 * no provider is registered. switchToRecruit reports that case through the listener,
 * afterQuiteAccount silently does nothing, and getSchemeToRecruit returns an empty string, so only
 * the getters force callers to handle a missing provider.
 */
package com.calrero.role.manager;

import android.content.Context;

import com.calrero.role.exception.RoleSwitchException;
import com.calrero.role.interfaces.IExternalLinkConfig;
import com.calrero.role.interfaces.IPushConfig;
import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.router.provider.IRecruitRoleProvider;
import com.calrero.td.base.interfaces.IAppStartNodeListener;
import com.calrero.td.base.interfaces.IAppWakeUpListener;
import com.calrero.td.base.interfaces.IApplicationLifeListener;
import com.calrero.td.base.interfaces.IPassportLoginListener;

public class RecruitRoleProviderManager {

    /**
     * Built at class load; getInstance just returns it.
     */
    private static RecruitRoleProviderManager instance = new RecruitRoleProviderManager();

    private RecruitRoleProviderManager() {
    }

    public static RecruitRoleProviderManager getInstance() {
        return instance;
    }

    public IApplicationLifeListener getRecruitApplicationLifeListener() throws RoleSwitchException {
        // Not cached, so the provider's registration state is read on each call.
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            // The checked exception makes callers handle an unregistered recruit provider
            // explicitly.
            throw new RoleSwitchException("招人路由初始化错误 provider==null");
        }
        return provider.getApplicationLifeListener();
    }

    public IAppWakeUpListener getAppWakeUpListener() throws RoleSwitchException {
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("招人路由初始化错误 provider==null");
        }
        return provider.getAppWakeUpListener();
    }

    public IPassportLoginListener getPassportLoginListener() throws RoleSwitchException {
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("招人路由初始化错误 provider==null");
        }
        return provider.getPassportLoginListener();
    }

    public IAppStartNodeListener getAppStartNodeListener() throws RoleSwitchException {
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("招人路由初始化错误 provider==null");
        }
        return provider.getAppStartNodeListener();
    }

    public IPushConfig getRecruitPushConfig() throws RoleSwitchException {
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("招人路由初始化错误 provider==null");
        }
        return provider.getPushConfig();
    }

    public IExternalLinkConfig getRecruitExternalLinkConfig() throws RoleSwitchException {
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            throw new RoleSwitchException("招人路由初始化错误 provider==null");
        }
        return provider.getExternalLinkConfig();
    }

    /**
     * Public, unlike ApplyRoleProviderManager.switchToApply; once a provider exists, it owns the
     * listener.
     */
    public void switchToRecruit(Context context, boolean isMain, IRoleSwitchListener listener) {
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            if (listener != null) {
                // With a null listener, the missing-provider case is dropped without any signal.
                listener.onSwitchFail("招人路由初始化错误 provider==null");
            }
            return;
        }
        provider.switchToRecruit(context, isMain, listener);
    }

    /**
     * No-op when the provider is missing; otherwise the provider's account-quit handling runs.
     */
    public void afterQuiteAccount() {
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            return;
        }
        provider.onAfterQuiteAccount();
    }

    /**
     * Returns an empty string when no provider is registered, so callers cannot tell that case
     * from a provider that returns an empty string.
     */
    public String getSchemeToRecruit(String scheme) {
        IRecruitRoleProvider provider = RoleProviderManager.getInstance().getRecruitRoleProvider();
        if (provider == null) {
            return "";
        }
        // The scheme is passed straight to the provider, with no change made here.
        return provider.getSchemeToRecruit(scheme);
    }
}
