package com.calrero.base.bean;

/**
 * 包含IM、非IM消息的（聚合）未读数bean
 */
public class MixedUnreadMsgCountBean {

    /**
     * IM消息未读数
     */
    private int iMMsgUnreadCount;

    /**
     * 非IM消息未读数
     */
    private int nonIMMsgUnreadCount;

    private boolean isRedPointMode = true;

    public synchronized void setIMMsgUnreadCount(int iMMsgUnreadCount) {
        this.iMMsgUnreadCount = iMMsgUnreadCount;
    }

    public synchronized void setNonIMMsgUnreadCount(int nonIMMsgUnreadCount) {
        this.nonIMMsgUnreadCount = nonIMMsgUnreadCount;
    }

    /**
     * 聚合后的所有未读消息数量
     */
    public synchronized int getAllUnreadCount() {
        return iMMsgUnreadCount + nonIMMsgUnreadCount;
    }

    public synchronized int getNonIMMsgUnreadCount() {
        return nonIMMsgUnreadCount;
    }

    public synchronized boolean isRedPointMode() {
        return isRedPointMode;
    }

    public synchronized void setRedPointMode(boolean redPointMode) {
        isRedPointMode = redPointMode;
    }

}
