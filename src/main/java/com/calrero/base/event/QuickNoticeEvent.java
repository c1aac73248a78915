package com.calrero.base.event;

/**
 * 通知列表userAction
 */
public class QuickNoticeEvent {
    /**
     * im账号
     */
    public String oppositeImId;
}
