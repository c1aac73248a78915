/*
 * Result callback for IRoleSwitchModel switches; success flags whether the target already matched.
 */
package com.calrero.role.interfaces;

public interface IInnerRoleSwitchListener {

    public void onSwitchSuccess(boolean isSameRole);

    public void onSwitchFail(String reason);
}
