/*
 * Holds a user's notification settings: a master switch, a receive window, per-channel push
 * toggles, SMS and phone notice states, and a list of per-module switch groups. Every flag is a
 * private boolean reached through an is/set pair, so it reads false until it is set. Only the
 * module list is a public field, and it stays null until filled. The class stores values and has
 * no other logic. Fields declared between the accessors, such as activitiesPush, behave the same
 * as those at the top.
 */
package com.calrero.base.bean.userinfo;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 消息通知
 */
public class MsgNoticeStatusBean extends BaseBean implements Serializable {

    /**
     * Master switch; the other flags keep their own values whether it is true or false, so nothing
     * here makes it gate them.
     */
    private boolean open;
    /**
     * Start and end of the receive window are kept as raw strings; neither their format nor their
     * order is checked here.
     */
    private String receiveStart;
    private String receiveEnd;
    private boolean imPush;
    private boolean marketPush;
    private boolean systemPush;
    /**
     * Stored on its own, like every other flag; setting it changes no other field.
     */
    private boolean pushDetail;
    private boolean soundOn;
    /**
     * The SMS and phone notice states are plain booleans like the push flags, each changed only
     * through its own setter.
     */
    private boolean smsNoticeStatus;
    private boolean telNoticeStatus;
    private boolean audioAndVideoPush;
    private boolean jobWantPush;
    private boolean unReadPush;
    /**
     * Read through isAllowRecommend rather than a getter, following the is-prefix used for every
     * boolean here.
     */
    private boolean allowRecommend;
    /**
     * Per-module settings, each holding its own list of switches; it is public and has no
     * accessor, so null means it was never filled.
     */
    public List<NoticeModuleSettingBean> userModuleSettingVoList;

    public boolean isActivitiesPush() {
        return activitiesPush;
    }

    public void setActivitiesPush(boolean activitiesPush) {
        this.activitiesPush = activitiesPush;
    }

    /**
     * Declared after its accessors; field order has no effect on how it is read or set.
     */
    private boolean activitiesPush;

    public boolean isJobFeedbackPush() {
        return jobFeedbackPush;
    }

    public void setJobFeedbackPush(boolean jobFeedbackPush) {
        this.jobFeedbackPush = jobFeedbackPush;
    }

    /**
     * Like activitiesPush, it sits between accessor pairs; the two fields after it use getters and
     * setters further down.
     */
    private boolean jobFeedbackPush;
    private boolean applyInvitationPush;
    private boolean jobRecommendPush;

    public boolean isLiveBroadcastPush() {
        return liveBroadcastPush;
    }

    public void setLiveBroadcastPush(boolean liveBroadcastPush) {
        this.liveBroadcastPush = liveBroadcastPush;
    }

    private boolean liveBroadcastPush;

    public boolean isUnReadPush() {
        return unReadPush;
    }

    public void setUnReadPush(boolean unReadPush) {
        this.unReadPush = unReadPush;
    }

    public boolean isApplyInvitationPush() {
        return applyInvitationPush;
    }

    public void setApplyInvitationPush(boolean applyInvitationPush) {
        this.applyInvitationPush = applyInvitationPush;
    }

    public boolean isJobRecommendPush() {
        return jobRecommendPush;
    }

    public void setJobRecommendPush(boolean jobRecommendPush) {
        this.jobRecommendPush = jobRecommendPush;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public String getReceiveStart() {
        return receiveStart;
    }

    public void setReceiveStart(String receiveStart) {
        this.receiveStart = receiveStart;
    }

    public String getReceiveEnd() {
        return receiveEnd;
    }

    public void setReceiveEnd(String receiveEnd) {
        this.receiveEnd = receiveEnd;
    }

    public boolean isPushDetail() {
        return pushDetail;
    }

    public void setPushDetail(boolean pushDetail) {
        this.pushDetail = pushDetail;
    }

    public boolean isImPush() {
        return imPush;
    }

    public void setImPush(boolean imPush) {
        this.imPush = imPush;
    }

    public boolean isJobWantPush() {
        return jobWantPush;
    }

    public void setJobWantPush(boolean jobWantPush) {
        this.jobWantPush = jobWantPush;
    }

    public boolean isMarketPush() {
        return marketPush;
    }

    public void setMarketPush(boolean marketPush) {
        this.marketPush = marketPush;
    }

    public boolean isSystemPush() {
        return systemPush;
    }

    public void setSystemPush(boolean systemPush) {
        this.systemPush = systemPush;
    }

    public boolean isAudioAndVideoPush() {
        return audioAndVideoPush;
    }

    public void setAudioAndVideoPush(boolean audioAndVideoPush) {
        this.audioAndVideoPush = audioAndVideoPush;
    }

    public boolean isAllowRecommend() {
        return allowRecommend;
    }

    public void setAllowRecommend(boolean allowRecommend) {
        this.allowRecommend = allowRecommend;
    }

    public boolean isSmsNoticeStatus() {
        return smsNoticeStatus;
    }

    public void setSmsNoticeStatus(boolean smsNoticeStatus) {
        this.smsNoticeStatus = smsNoticeStatus;
    }

    public boolean isTelNoticeStatus() {
        return telNoticeStatus;
    }

    public void setTelNoticeStatus(boolean telNoticeStatus) {
        this.telNoticeStatus = telNoticeStatus;
    }
}
