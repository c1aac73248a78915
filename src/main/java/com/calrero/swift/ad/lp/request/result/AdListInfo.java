/*
 * Holds one entry of an ad response's list: shared id, timing and link fields plus several typed
 * payloads. AdResult reads only the payload matching the response's opType (resMaterial, appTips,
 * feed or wjDetail) and skips entries where that payload is null.
 */
package com.calrero.swift.ad.lp.request.result;

public class AdListInfo {
    public long adId;
    public String resType;
    public long startTime;
    public long endTime;
    public String targetLink;
    public ResMateraial resMaterial;
    public AppTips appTips;
    public AppFeedInfo feed;
    public WjDetailForm wjDetail;

    @Override
    public String toString() {
        return "AdListInfo{" +
                "adId=" + adId +
                ", resType='" + resType + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", targetLink='" + targetLink + '\'' +
                ", resMaterial=" + resMaterial +
                ", appTips=" + appTips +
                ", feed=" + feed +
                ", wjDetail=" + wjDetail +
                '}';
    }
}
