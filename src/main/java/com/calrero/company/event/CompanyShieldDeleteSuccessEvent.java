/*
 * Event carrying one company id, set through the constructor and read with getCompId; the
 * no-argument constructor leaves it null.
 */
package com.calrero.company.event;

/**
 * 取消屏蔽成功通知
 */

public class CompanyShieldDeleteSuccessEvent {

    private String compId;

    public CompanyShieldDeleteSuccessEvent() {
    }

    public CompanyShieldDeleteSuccessEvent(String compId) {
        this.compId = compId;
    }

    public String getCompId() {
        return compId;
    }
}
