/*
 * Outward result of a role switch: plain success, or failure carrying a reason string.
 */
package com.calrero.role.interfaces;

public interface IRoleSwitchListener {

    //切换成功
    public void onSwitchSuccess();

    //切换失败
    public void onSwitchFail(String reason);
}
