/*
 * Carries the unit price as a string set by the constructor.
 */
package com.calrero.apply.event;

/**
 * 付费成功事件
 */
public class RedPacketPaySuccessEvent {
    public String unitPrice;

    public RedPacketPaySuccessEvent(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
