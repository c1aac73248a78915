/*
 * Has no fields, so each instance is interchangeable with any other.
 */
package com.calrero.base.event;

/**
 * @description: 新职位数据请求完成
 */
public class NewPositionRequestCompleteEvent {
    public NewPositionRequestCompleteEvent() {
    }
}
