/*
 * A single log entry, uploaded as the appLog field of LogV2Param. Nothing here fills in the
 * fields, so the caller sets them all.
 */
package com.calrero.swift.ad.lp.request.param;

public class LogInfo {

    public String opCode;
    public long adId;
    public String userId;

    public String type;
    public Integer feedIndex;

    public long timeSamp;

    @Override
    public String toString() {
        return "LogInfo{" +
                "opCode='" + opCode + '\'' +
                ", adId=" + adId +
                ", userId='" + userId + '\'' +
                ", type='" + type + '\'' +
                ", timeSamp=" + timeSamp +
                '}';
    }
}
