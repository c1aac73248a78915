/*
 * Keeps the current user's push-notification preferences in SPUtils. Every key is the user id from
 * UserInfoStore, an underscore and a tag, so each account keeps its own values. Setters store
 * boolean toggles or a start and end time. canPush and canIMPush require both a stored toggle and
 * a current time inside the saved window, while the isXxx readers return the toggle alone.
 */
package com.calrero.base.manager;

import com.calrero.base.utils.UserInfoStore;
import com.calrero.td.base.utils.SPUtils;

/**
 * 推送设置 manager
 */
public class NoticeManager {
    private static NoticeManager manager = new NoticeManager();
    //接收推送的开始时间
    private static String START_TIME_RECEIVE_PUSH = "START_TIME_RECEIVE_PUSH";
    //结束时间
    private static String END_TIME_RECEIVE_PUSH = "END_TIME_RECEIVE_PUSH";

    public static NoticeManager getInstance() {
        return manager;
    }

    private NoticeManager() {
    }

    public void setPushStatus(boolean open) {
        saveToggle("OPEN_PUSH", open);
    }

    public void setSoundStatus(boolean open) {
        saveToggle("OPEN_SOUND_ON", open);
    }

    public void setPushDetailStatus(boolean open) {
        saveToggle("TAG_PUSH_DETAIL", open);
    }

    public void setIMPushStatus(boolean open) {
        saveToggle("TAG_IM", open);
    }

    public void setApplyPushStatus(boolean open) {
        saveToggle("TAG_APPLY_DYNAMIC", open);
    }

    /**
     * 设置市场运营相关
     */
    public void setMarketPushStatus(boolean open) {
        saveToggle("TAG_MARKET", open);
    }

    public void setSystemPushStatus(boolean open) {
        saveToggle("TAG_SYSTEM", open);
    }
    public void setVideoPushStatus(boolean open) {
        saveToggle("TAG_VIDEO", open);
    }
    public void setExactRecommendStatus(boolean open) {
        saveToggle("TAG_EXACT_RECOMMEND", open);
    }
    /**
     * The value is compared with System.currentTimeMillis() in isTimeValid, so it must be an epoch
     * time in milliseconds, not a time of day.
     */
    public void setReceivePushStartTime(long time) {
        SPUtils.put(UserInfoStore.getUserId() + "_" + START_TIME_RECEIVE_PUSH, time);
    }

    public void setReceivePushEndTime(long time) {
        SPUtils.put(UserInfoStore.getUserId() + "_" + END_TIME_RECEIVE_PUSH, time);
    }

    private void saveToggle(String key, boolean open) {
        SPUtils.put(UserInfoStore.getUserId() + "_" + key, open);
    }


    public boolean canPush() {
        return canPush("OPEN_PUSH");
    }

    public boolean canIMPush() {
        return canPush("TAG_IM");
    }
    
    private boolean canPush(String pushTag) {
        // The toggle defaults to false when never saved, and the window check still applies, so an
        // enabled toggle yields false outside the window.
        return SPUtils.getBoolean(UserInfoStore.getUserId() + "_" + pushTag, false) && isTimeValid();
    }

    public boolean isTimeValid() {
        long start = SPUtils.getLong(UserInfoStore.getUserId() + "_" + START_TIME_RECEIVE_PUSH, 0L);
        long end = SPUtils.getLong(UserInfoStore.getUserId() + "_" + END_TIME_RECEIVE_PUSH, 0L);

        long now = System.currentTimeMillis();
        // Both bounds are inclusive and default to 0, so until an end time is saved the result is
        // false; with start 1000 and end 5000, now 3000 passes and now 5001 fails.
        return now >= start && now <= end;
    }

    public boolean isOpenPush() {
        return isToggleOn("OPEN_PUSH");
    }

    public boolean isSoundOn() {
        return isToggleOn("OPEN_SOUND_ON");
    }

    public boolean isShowPushDetail() {
        return isToggleOn("TAG_PUSH_DETAIL");
    }
    public boolean isExactRecommendOpen() {
        return isToggleOn("TAG_EXACT_RECOMMEND");
    }

    private boolean isToggleOn(String key) {
        // No default is passed here, unlike canPush, so an unsaved key falls back to whatever
        // SPUtils.getBoolean returns by itself.
        return SPUtils.getBoolean(UserInfoStore.getUserId() + "_" + key);
    }
}
