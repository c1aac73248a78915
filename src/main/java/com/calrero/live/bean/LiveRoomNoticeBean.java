package com.calrero.live.bean;

/**
 * The room's top notice shown under the title bar: whether it shows, its text and link.
 */
public class LiveRoomNoticeBean {
    private boolean showNotice;
    private String noticeContent;
    private String noticeLink;

    public boolean isShowNotice() {
        return showNotice;
    }

    public void setShowNotice(boolean showNotice) {
        this.showNotice = showNotice;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }
}
