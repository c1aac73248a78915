/*
 * Holds the data for one video call between this user and the other party, read and written
 * through plain getters and setters with no checks. The other party's id is a String, while this
 * user's uid is an int, so the two cannot be compared directly. isParamValid decides whether the
 * data is enough to proceed.
 */
package com.calrero.apply.model.bean;

import android.text.TextUtils;

import com.calrero.td.base.model.BaseBean;

import java.io.Serializable;

public class VideoMeetingInfoBean extends BaseBean implements Serializable {

    private String oppositeUserId;//对方用户iD
    private int oppositeImUserType;//对方用户类型
    private String token;//token串
    private int uid;//自己用户iD
    private String channel;//频道名字
    private long pushTime;//推送信息来的时间
    /**
     * Key the calling side keeps across repeated calls.
     */
    private String localInfo;//发起方多次呼叫的locak key

    public String getOppositeUserId() {
        return oppositeUserId;
    }

    public void setOppositeUserId(String userId) {
        this.oppositeUserId = userId;
    }

    public int getOppositeImUserType() {
        return oppositeImUserType;
    }

    public void setOppositeImUserType(int oppositeImUserType) {
        this.oppositeImUserType = oppositeImUserType;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public String getLocalInfo() {
        return localInfo;
    }

    public void setLocalInfo(String localInfo) {
        this.localInfo = localInfo;
    }

    /**
     * Only the other party's user id and the token must be non-empty; channel, uid and the other
     * fields are not checked, so an empty channel still passes.
     */
    public boolean isParamValid() {
        if (TextUtils.isEmpty(oppositeUserId) || TextUtils.isEmpty(token)) return false;
        return true;
    }
}
