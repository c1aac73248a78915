/*
 * Carries a duty string fixed at construction and exposed only through getDuty.
 */
package com.calrero.base.event;

public class WorkDutyEvent{
    private String duty;

    public WorkDutyEvent(String duty) {
        this.duty = duty;
    }

    public String getDuty() {
        return duty;
    }
}
