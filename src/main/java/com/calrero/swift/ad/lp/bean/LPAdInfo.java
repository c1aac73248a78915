/*
 * Plain data holder for one ad's creative on top of the inherited AdInfo fields: material type and
 * URL, size, validity window, jump scheme, and button and mark texts. Fields are public and are
 * filled by outside code. toString prints them, plus the inherited opCode, adId and targetLink,
 * for logging.
 */
package com.calrero.swift.ad.lp.bean;

import com.calrero.swift.ad.base.bean.AdInfo;
import com.calrero.swift.ad.lp.request.result.ResMateraial;

public class LPAdInfo extends AdInfo {
    //素材类型
    public String resType;
    //图片或视频的宽
    public double width;
    //图片或视频的高
    public double height;

    public double greenRatio;
    //广告是否有效的起始时间
    public long startTime;
    //广告失效时间
    public long endTime;
    //广告跳转Url
    public String scheme;
    public String adMark;
    public String btnWords;
    //广告标
    public String logoMark;
    /**
     * Stays null until assigned; toString then prints "undefined" rather than calling its
     * toString.
     */
    public ResMateraial resMateraial = null;

    public String resUrl;

    public LPAdInfo() {
    }

    @Override
    public String toString() {
        return "LPAdInfo{" +
                "resType='" + resType + '\'' +
                ", resUrl='" + resUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", greenRatio=" + greenRatio +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", scheme='" + scheme + '\'' +
                ", opCode='" + opCode + '\'' +
                ", adMark=" + adMark + '\''+
                ", btnWords=" + btnWords + '\''+
                ", logoMark=" + logoMark + '\''+
                ", adId=" + adId +
                ", resMateraial=" + (resMateraial == null ? "undefined" : resMateraial.toString()) +
                ", targetLink='" + targetLink + '\'' +
                '}';
    }
}
