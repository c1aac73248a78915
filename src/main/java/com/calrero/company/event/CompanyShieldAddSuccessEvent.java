/*
 * Event object that stores the list of company ids given to its constructor and exposes no getter
 * for it.
 */
package com.calrero.company.event;

import java.util.List;

/**
 * 屏蔽成功通知
 */

public class CompanyShieldAddSuccessEvent {

    private List<String> compIds;

    public CompanyShieldAddSuccessEvent() {
    }

    public CompanyShieldAddSuccessEvent(List<String> compIds) {
        this.compIds = compIds;
    }
}
