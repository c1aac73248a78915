/*
 * Keeps the current user's profile and push-time window in memory, loaded once from UserStore.
 * Each setter updates both the cached object and the store. Role and on/off switches bypass the
 * cache and go straight to SPUtils. Most getters and setters dereference the cached objects, so
 * init must run before them; only getUserId, getDynamicUserId and getUserName handle a missing
 * cache.
 */
package com.calrero.recruit.util.manager;

import android.text.TextUtils;

import com.calrero.recruit.bean.REUserInfo;
import com.calrero.recruit.bean.REUserOperateInfo;
import com.calrero.recruit.util.sp.UserStore;
import com.calrero.td.base.utils.SPUtils;

import java.util.Calendar;

/**
 * 用户信息管理类
 */
public class REUserInfoManager {
    private REUserInfo userInfo;
    private static REUserInfoManager manager = new REUserInfoManager();
    private REUserOperateInfo settingInfo;

    private REUserInfoManager() {
    }

    public static REUserInfoManager getInstance() {
        return manager;
    }

    /**
     * Fills only objects that are still null, so repeated calls do not reload from the store; a
     * null stored name becomes "".
     */
    public void init() {
        if (userInfo == null) {
            userInfo = new REUserInfo();
            userInfo.userId = UserStore.getUserId();
            userInfo.dynamicUserId = UserStore.getDynamicUserId();
            userInfo.userName = UserStore.getUserName();
            if (userInfo.userName == null) userInfo.userName = "";
            userInfo.userPhoto = UserStore.getUserPhoto();
            userInfo.curJobPosition = UserStore.getJobPosition();
            userInfo.curCompany = UserStore.getCompany();
            userInfo.industryName = UserStore.getIndustryName();
            userInfo.industryCode = UserStore.getIndustryCode();
        }
        if (settingInfo == null) {
            settingInfo = new REUserOperateInfo();
            settingInfo.pushStartTime = UserStore.getPushStartTime();
            settingInfo.pushEndTime = UserStore.getPushEndTime();
        }
    }

    public REUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Reads the store directly rather than the cached object.
     */
    public String getUserName() {
        return UserStore.getUserName();
    }

    public void setUserName(String userName) {
        userInfo.userName = userName;
        UserStore.setUserName(userName);
    }

    /**
     * Falls back to the store when the cache is missing or its id is empty, so this works before
     * init.
     */
    public String getUserId() {
        if (userInfo == null || TextUtils.isEmpty(userInfo.userId)) {
            return UserStore.getUserId();
        }
        return userInfo.userId;
    }

    public void setUserId(String userId) {
        userInfo.userId = userId;
        UserStore.setUserId(userId);
    }

    /**
     * Returns "" before init instead of failing.
     */
    public String getDynamicUserId() {
        return userInfo == null ? "" : userInfo.dynamicUserId;
    }

    public void setDynamicUserId(String dynamicUserId) {
        userInfo.dynamicUserId = dynamicUserId;
        UserStore.setDynamicUserId(dynamicUserId);
    }

    public String getUserPhoto() {
        return userInfo.userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        userInfo.userPhoto = userPhoto;
        UserStore.setUserPhoto(userPhoto);
    }

    public String getCurJobPosition() {
        return userInfo.curJobPosition;
    }

    public void setCurJobPosition(String curJobPosition) {
        userInfo.curJobPosition = curJobPosition;
        UserStore.setJobPosition(curJobPosition);
    }

    public String getCurCompany() {
        return userInfo.curCompany;
    }

    public void setCurCompany(String curCompany) {
        userInfo.curCompany = curCompany;
        UserStore.setCompany(curCompany);
    }

    public String getIndustryCode() {
        return userInfo.industryCode;
    }

    public void setIndustryCode(String industryCode) {
        userInfo.industryCode = industryCode;
        UserStore.setIndustryCode(industryCode);
    }

    public String getIndustryName() {
        return userInfo.industryName;
    }

    public void setIndustryName(String industryName) {
        userInfo.industryName = industryName;
        UserStore.setIndustryName(industryName);
    }

    public REUserOperateInfo getSettingInfo() {
        return settingInfo;
    }

    /**
     * Replaces the cached settings object only; nothing is written to UserStore.
     */
    public void setSettingInfo(REUserOperateInfo settingInfo) {
        this.settingInfo = settingInfo;
    }

    public long getPushStartTime() {
        return settingInfo.pushStartTime;
    }

    public void setPushStartTime(long pushStartTime) {
        settingInfo.pushStartTime = pushStartTime;
        UserStore.setPushStartTime(pushStartTime);
    }

    public long getPushEndTime() {
        return settingInfo.pushEndTime;
    }

    public void setPushEndTime(long pushEndTime) {
        settingInfo.pushEndTime = pushEndTime;
        UserStore.setPushEndTime(pushEndTime);
    }

    public void setRecruitRole(int role) {
        SPUtils.put("RECRUIT_ROLE", role);
    }

    public int getRecruitRole() {
        // Returns -1 when no role has been stored.
        return SPUtils.getInt("RECRUIT_ROLE", -1);
    }

    public void setMessageOn(boolean flag) {
        SPUtils.put("OPEN_PUSH", flag);
    }

    public boolean isMessageOn() {
        return SPUtils.getBoolean("OPEN_PUSH");
    }

    public void setSoundOn(boolean flag) {
        SPUtils.put("OPEN_SOUND_ON", flag);
    }

    public void setNotifeInfoOn(boolean flag) {
        SPUtils.put("OPEN_Notife_Info_ON", flag);
    }
    public boolean getNotifyInfoOn(){
        return SPUtils.getBoolean("OPEN_Notife_Info_ON");
    }
    public void setChatMessage(boolean flag){
        SPUtils.put("OPEN_ChatMessage", flag);
    }
    public boolean getChatMessage(){
        return SPUtils.getBoolean("OPEN_ChatMessage");
    }

    public boolean isSoundOn() {
        return SPUtils.getBoolean("OPEN_SOUND_ON");
    }

    /**
     * Replaces the cache with empty objects, not null, so a later init will not reload from the
     * store; the stored values themselves are not cleared.
     */
    public void destroy() {
        userInfo = new REUserInfo();
        settingInfo = new REUserOperateInfo();
    }

    /**
     * Compares the current hour of day (0 to 23) against the stored start and end, both inclusive.
     * For example, with start 8 and end 22, 22:30 gives hour 22 and is valid, while 23:10 is not.
     * With start above end, no hour passes both tests.
     */
    public boolean isTimeValid() {
        long startTime = REUserInfoManager.getInstance().getPushStartTime();
        long endTime = REUserInfoManager.getInstance().getPushEndTime();
        Calendar calendar = Calendar.getInstance();
        long cTime = calendar.get(Calendar.HOUR_OF_DAY);
        return cTime >= startTime && cTime <= endTime;
    }
}
