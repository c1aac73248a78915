/*
 * Provider contract for the recruit side that adds a hook run after logout, an asynchronous switch
 * to the recruit role reported through a listener, and a way to build a scheme to the recruit side
 * from a state string.
 */
package com.calrero.role.router.provider;

import android.content.Context;

import com.calrero.role.interfaces.IRoleSwitchListener;

@SuppressWarnings("rawtypes")
public interface IRecruitRoleProvider extends IRoleProvider {

    /**
     * 退出登录后触发
     */
    void onAfterQuiteAccount();

    /**
     * 切换到招人端
     *
     * @param context
     */
    void switchToRecruit(final Context context, final boolean fromBegin, final IRoleSwitchListener iRoleSwitchListener);

    /**
     * 获取跳转到招人端的scheme
     *
     * @param state
     */
    String  getSchemeToRecruit(String state);
}
