package com.calrero.base.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class LiveRoomPageParamBean extends BaseBean implements Serializable {

    /**
     * 直播房间id
     * 必填
     */
    private String liveId;

    public LiveRoomPageParamBean(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public boolean isParamValid() {
        return !TextUtils.isEmpty(liveId);
    }

    @Override
    public String toString() {
        return "LiveRoomPageParamBean{" +
                "liveId='" + liveId + '\'' +
                '}';
    }
}
