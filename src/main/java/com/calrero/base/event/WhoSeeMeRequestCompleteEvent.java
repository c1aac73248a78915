/*
 * Holds no fields; an instance serves purely as a typed signal.
 */
package com.calrero.base.event;

/**
 * @description: 谁看过我数据请求完成事件
 */
public class WhoSeeMeRequestCompleteEvent {
    public WhoSeeMeRequestCompleteEvent() {
    }
}
