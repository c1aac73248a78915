/*
 * Event object carrying a success flag, which stays false when built without arguments.
 */
package com.calrero.td.base.model;

/**
 * Description: 更新Me界面的Event (角色切换Apply广播)<br>
 */

public class ApplySwitchRoleEvent {
    private boolean isSuccess;

    public ApplySwitchRoleEvent() {

    }

    public ApplySwitchRoleEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
