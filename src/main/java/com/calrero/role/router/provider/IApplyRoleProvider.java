/*
 * Provider contract for the apply side that adds an asynchronous switch to the apply role, with
 * the result reported through an IRoleSwitchListener.
 */
package com.calrero.role.router.provider;

import android.content.Context;

import com.calrero.role.interfaces.IRoleSwitchListener;

@SuppressWarnings("rawtypes")
public interface IApplyRoleProvider extends IRoleProvider {

    /**
     * 切换到求职端
     *
     * @param context
     */
    void switchToApply(final Context context,final boolean fromBegin,final IRoleSwitchListener iRoleSwitchListener);

}
