/*
 * Passes the channel and interview id to the video interview preparation page as one Serializable
 * object with getters and setters.
 */
package com.calrero.base.bean;

import java.io.Serializable;

public class VideoInterviewPreparePageParamBean implements Serializable {
    //视频面试准备页面使用的
    private String channel;
    private long interviewId;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getInterviewId() {
        return interviewId;
    }

    public void setInterviewId(long interviewId) {
        this.interviewId = interviewId;
    }

    @Override
    public String toString() {
        // interviewId is printed inside single quotes even though it is a long, for example
        // interviewId='42'.
        return "VideoInterviewPreparePageParamBean{" +
                "channel='" + channel + '\'' +
                ", interviewId='" + interviewId + '\'' +
                '}';
    }
}
