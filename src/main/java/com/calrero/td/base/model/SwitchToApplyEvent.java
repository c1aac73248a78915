/*
 * Event object with a success flag that is false unless passed in.
 */
package com.calrero.td.base.model;

/**
 * Description: 推荐模块角色切换：　角色切换在推荐角色　切到派单
 */

public class SwitchToApplyEvent {
    private boolean isSuccess;

    public SwitchToApplyEvent() {

    }

    public SwitchToApplyEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
