/*
 * Settings for how long IM messages are kept, plus the text shown at the end of the contact list
 * and at the end of a session's message list. holdMsgTimeLine is 0 until set, and the two texts
 * are null until set.
 */
package com.calrero.base.bean;

public class IMExpiredConfigBean extends BaseBean {
    private long holdMsgTimeLine;
    private String contactListEndText;
    private String sessionMsgListEndText;

    public long getHoldMsgTimeLine() {
        return holdMsgTimeLine;
    }

    public void setHoldMsgTimeLine(long holdMsgTimeLine) {
        this.holdMsgTimeLine = holdMsgTimeLine;
    }

    public String getContactListEndText() {
        return contactListEndText;
    }

    public void setContactListEndText(String contactListEndText) {
        this.contactListEndText = contactListEndText;
    }

    public String getSessionMsgListEndText() {
        return sessionMsgListEndText;
    }

    public void setSessionMsgListEndText(String sessionMsgListEndText) {
        this.sessionMsgListEndText = sessionMsgListEndText;
    }
}
