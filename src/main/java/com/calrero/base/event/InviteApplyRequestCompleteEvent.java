/*
 * Holds no state; creating an instance conveys only the class itself.
 */
package com.calrero.base.event;

/**
 * @description: 外发邀请投递请求完成
 */
public class InviteApplyRequestCompleteEvent {
    public InviteApplyRequestCompleteEvent() {
    }
}
