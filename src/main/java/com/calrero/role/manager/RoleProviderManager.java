/*
 * Package-private singleton that fetches the apply and recruit role providers from LPRouter's
 * service manager by fixed service paths. Each getter does a new lookup and casts the result to
 * the matching provider interface.
 */
package com.calrero.role.manager;

import com.calrero.role.router.provider.IApplyRoleProvider;
import com.calrero.role.router.provider.IRecruitRoleProvider;
import com.calrero.router.core.LPRouter;

/**
 * 类描述：（P，TD，F）业务模块镜像信息管理类
 */
class RoleProviderManager {

    private static RoleProviderManager instance = new RoleProviderManager();

    private RoleProviderManager() {
    }

    static RoleProviderManager getInstance() {
        return instance;
    }

    IApplyRoleProvider getApplyRoleProvider() {
        // The returned object is cast straight to IApplyRoleProvider; the recruit getter below
        // does the same with its own type.
        return (IApplyRoleProvider) LPRouter.getInstance().getServiceManager().getBaseService("/apply/lptd://lp/f/applyRoleModuleProvider");
    }

    IRecruitRoleProvider getRecruitRoleProvider() {
        return (IRecruitRoleProvider) LPRouter.getInstance().getServiceManager().getBaseService("/recruit/lptd://lp/f/recruitRoleModuleProvider");
    }
}
