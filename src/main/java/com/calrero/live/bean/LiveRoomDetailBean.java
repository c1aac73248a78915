/*
 * Parsed room detail with getters; status, launchTime and ordered also have setters, so this copy
 * can be changed after parsing, and the two transient fields hold in-memory view state that
 * serializers honouring the keyword leave out.
 */
package com.calrero.live.bean;

import com.calrero.td.base.model.BaseBean;
import java.util.List;

/**
 * A live room's detail: status (2 before the start, 6 live), times, share info, streams,
 * lecturers and the room's settings.
 */
public class LiveRoomDetailBean extends BaseBean {
    private String liveId;
    private long taskId;
    private int status;
    private String title;
    private String image;
    private String specialImage;
    private String descr;
    private long launchTime;
    /**
     * No setter, so this stays the parsed value and does not count down on its own.
     */
    private long beforeLaunchSecond;
    /**
     * Text ready for display, kept apart from the numeric launchTime; changing launchTime through
     * its setter does not change this text.
     */
    private String launchTimeShow;
    private boolean ordered;
    private long hot;
    private long likeCnt;
    private int watchStrategy;
    private boolean loggedIn;
    private int msgLimit;
    /**
     * getWelcomes returns this list itself, so changes made by a caller show in the bean.
     */
    private List<String> welcomes;
    private String recordUrl;
    /**
     * Returned as the same list by its getter, like lecturers.
     */
    private List<PullStreamBean> pullStreamList;
    private List<LiveTeacherBean> lecturers;
    private LiveWidgetBean widget;
    private LiveTopNoticeBean topNotice;
    private String shareTitle;
    private String shareSubTitle;
    private String shareLink;
    private String shareIcon;
    private String sharePoster;
    private String liveQrCodeImageId;
    /**
     * Starts at 0 and holds only what setAppDrawerCloseHeight stores.
     */
    private transient int appDrawerCloseHeight;
    /**
     * Starts false and holds only what setCountdownViewVisible stores.
     */
    private transient boolean countdownViewVisible;

    public String getLiveId() {
        return liveId;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getSpecialImage() {
        return specialImage;
    }

    public String getDescr() {
        return descr;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public long getBeforeLaunchSecond() {
        return beforeLaunchSecond;
    }

    public String getLaunchTimeShow() {
        return launchTimeShow;
    }

    public boolean isOrdered() {
        return ordered;
    }

    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public long getHot() {
        return hot;
    }

    public long getLikeCnt() {
        return likeCnt;
    }

    public int getWatchStrategy() {
        return watchStrategy;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int getMsgLimit() {
        return msgLimit;
    }

    public List<String> getWelcomes() {
        return welcomes;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public List<PullStreamBean> getPullStreamList() {
        return pullStreamList;
    }

    public List<LiveTeacherBean> getLecturers() {
        return lecturers;
    }

    public LiveWidgetBean getWidget() {
        return widget;
    }

    public LiveTopNoticeBean getTopNotice() {
        return topNotice;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public String getLiveQrCodeImageId() {
        return liveQrCodeImageId;
    }

    public int getAppDrawerCloseHeight() {
        return appDrawerCloseHeight;
    }

    public void setAppDrawerCloseHeight(int appDrawerCloseHeight) {
        this.appDrawerCloseHeight = appDrawerCloseHeight;
    }

    public void setCountdownViewVisible(boolean countdownViewVisible) {
        this.countdownViewVisible = countdownViewVisible;
    }
}
