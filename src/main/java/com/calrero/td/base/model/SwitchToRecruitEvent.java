/*
 * Event object carrying a success flag, false when built without arguments.
 */
package com.calrero.td.base.model;

public class SwitchToRecruitEvent {
    private boolean isSuccess;

    public SwitchToRecruitEvent() {

    }

    public SwitchToRecruitEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

}
