/*
 * Answers role questions and performs role switches by forwarding each call to the RoleManager
 * singleton. It keeps no state, does not extend BaseManager and returns RoleManager's results
 * unchanged. Switch results reach callers only through the listener they pass in.
 */
package com.calrero.base.provider.manager;

import com.calrero.role.interfaces.IRoleSwitchListener;
import com.calrero.role.manager.RoleManager;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.batchrequest.TDBatchRequestBuilder;

/**
 * 校招角色管理类
 */
public class RoleProviderManager {

    /**
     * Created once when the class is initialised; the private constructor below makes this the
     * only instance.
     */
    private static RoleProviderManager instance = new RoleProviderManager();

    private RoleProviderManager() {
    }

    public static RoleProviderManager getInstance() {
        return instance;
    }

    /**
     * 当前是否为社招端
     *
     */
    public boolean isSocialApplyRole() {
        // Each role check asks RoleManager again, so the answer follows any switch or init made
        // since the last call.
        return RoleManager.getInstance().isSocialApplyRole();
    }

    /**
     * 当前是否为校招端
     *
     */
    public boolean isCampusApplyRole() {
        return RoleManager.getInstance().isCampusApplyRole();
    }

    /**
     * 当前是招聘端
     *
     */
    public boolean isRecruitRole() {
        return RoleManager.getInstance().isRecruitRole();
    }

    /**
     * 获取招聘端具体页面scheme
     *
     */
    public String getSchemeToRecruit(String pageType) {
        return RoleManager.getInstance().getSchemeToRecruit(pageType);
    }

    /**
     * 将当前校招角色切换到社招
     *
     */
    public void switchToSocialRole(IRoleSwitchListener roleSwitchListener) {
        // Maps to RoleManager.switchToSocialApply, whose name differs from this method's; the
        // listener is passed through, and whether it fires is up to RoleManager.
        RoleManager.getInstance().switchToSocialApply(roleSwitchListener);
    }

    /**
     * 切换到校招端
     *
     */
    public void switchToCampusApply(IRoleSwitchListener roleSwitchListener) {
        RoleManager.getInstance().switchToCampusApply(roleSwitchListener);
    }

    /**
     * 初始化当前角色为校招
     *
     */
    public void initCampusRole() {
        // Sets the role directly without a listener, unlike the switch methods.
        RoleManager.getInstance().initCampusRole();
    }

    /**
     * 初始化当前角色为社招
     *
     */
    public void initSocialRole() {
        RoleManager.getInstance().initSocialRole();
    }

    /**
     *
     * 获取切换到求职端的请求构建
     *
     * @return TDBatchRequestBuilder
     */
    public TDBatchRequestBuilder<BaseResult> getToApplyBuilder() {

        // Returns the request builder from RoleManager as is, typed with BaseResult, for callers
        // that batch it with other requests.
        return RoleManager.getInstance().getToApplyBuilder();
    }
}
