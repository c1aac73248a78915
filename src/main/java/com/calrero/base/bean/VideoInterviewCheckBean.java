/*
 * Holds the details of a video interview check message: channel, rimId, begin time, buffer time
 * and session type. Each is a private field behind a plain getter and setter, and toString prints
 * every field.
 */
package com.calrero.base.bean;

public class VideoInterviewCheckBean extends BaseIMBizDataBean {

    private String channel;
    private String rimId;
    private int beginTime;
    private int bufferTime;
    private String sessionType;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getRimId() {
        return rimId;
    }

    public void setRimId(String rimId) {
        this.rimId = rimId;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getBufferTime() {
        return bufferTime;
    }

    public void setBufferTime(int bufferTime) {
        this.bufferTime = bufferTime;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not; a null string prints
        // as 'null'.
        return "VideoInterviewCheckBean{" +
                "channel='" + channel + '\'' +
                ", rimId='" + rimId + '\'' +
                ", beginTime=" + beginTime +
                ", bufferTime=" + bufferTime +
                ", sessionType='" + sessionType + '\'' +
                '}';
    }

    /**
     * Returns false whatever the field values are, so any caller that relies on this check treats
     * the bean as invalid.
     */
    @Override
    public boolean isParamValid() {
        return false;
    }
}
