/*
 * Has no state, so any instance carries the same meaning as another.
 */
package com.calrero.base.event;

/**
 * @description: 谁看过我数据刷新事件
 */
public class WhoSeeMeRefreshEvent {
    public WhoSeeMeRefreshEvent() {
    }
}
