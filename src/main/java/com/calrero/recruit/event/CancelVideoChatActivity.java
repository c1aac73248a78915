/*
 * Plain holder for two public, mutable strings set through the constructor; the field comments say
 * what each one holds.
 */
package com.calrero.recruit.event;

public class CancelVideoChatActivity {
    public CancelVideoChatActivity(String channel, String responseStatus) {
        this.channel = channel;
        this.responseStatus = responseStatus;
    }

    public String channel;//取消的流程对应的房间

    public String responseStatus; // 对方视频通话回复的状态
}
