/*
 * Plain holder for one row of the ad log table; each field mirrors a column, with id read from _id
 * and timeSamp from the time column, and toString shows them all.
 */
package com.calrero.swift.ad.base.log;

/**
 * 对应广告的行为日志类
 */
@Deprecated
class AdLogInfo {
    public long id;
    public String opCode;
    public long adId;
    public String userId;
    public String type;
    public long timeSamp;

    @Override
    public String toString() {
        return "AdLogInfo{" +
                "id=" + id +
                ", opCode='" + opCode + '\'' +
                ", adId=" + adId +
                ", userId='" + userId + '\'' +
                ", type='" + type + '\'' +
                ", timeSamp=" + timeSamp +
                '}';
    }
}
