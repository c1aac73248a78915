package com.calrero.base.bean;

import java.io.Serializable;

/**
 * 在线面试间接口
 */
public class OnlineInterviewInfoBean implements Serializable {
    private String rimId;
    private String cimId;
    private String channel;
    private String token;
    private int uid;
    private boolean invited;
    private String sessionType;
    private String appId;
    private int remainTime;

    public String getRImId() {
        return rimId;
    }

    public void setRImId(String rimId) {
        this.rimId = rimId;
    }

    public String getCImId() {
        return cimId;
    }

    public void setCImId(String cimId) {
        this.cimId = cimId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @return : 倒计时分钟数
     */
    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    /**
     * 是否在等待候选人接受邀请中
     */
    private boolean isWaiting = true;

    public boolean isWaiting() {
        return isWaiting;
    }

    public void setWaiting(boolean waiting) {
        isWaiting = waiting;
    }

    @Override
    public String toString() {
        return "OnlineInterviewInfoBean{" +
                "rimId='" + rimId + '\'' +
                ", cimId='" + cimId + '\'' +
                ", channel='" + channel + '\'' +
                ", token='" + token + '\'' +
                ", uid=" + uid +
                ", invited=" + invited +
                ", sessionType='" + sessionType + '\'' +
                ", appId='" + appId + '\'' +
                ", remainTime=" + remainTime +
                ", isWaiting=" + isWaiting +
                '}';
    }
}
