/*
 * Public fields for one feed ad row: title, advertiser name, description, label list, image URL
 * and whether the ad mark shows. LPFeedAdView reads them in setupView. toString also prints the
 * inherited index, style, opCode, adId and targetLink.
 */
package com.calrero.swift.ad.lp.bean;

import com.calrero.swift.ad.base.bean.FeedAdInfo;

import java.util.List;

public class LPFeedAdInfo extends FeedAdInfo {
    public String title;
    public String customerName;
    public String desc;
    public List<String> labels;
    public String imgUrl;
    public boolean showMark;

    @Override
    public String toString() {
        return "LPFeedAdInfo{" +
                "title='" + title + '\'' +
                ", customerName='" + customerName + '\'' +
                ", desc='" + desc + '\'' +
                ", labels=" + labels +
                ", imgUrl='" + imgUrl + '\'' +
                ", showMark=" + showMark +
                ", index=" + index +
                ", style='" + style + '\'' +
                ", opCode='" + opCode + '\'' +
                ", adId=" + adId +
                ", targetLink='" + targetLink + '\'' +
                '}';
    }
}
