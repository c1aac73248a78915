/*
 * Tip-strip ad data on top of AdInfo: a start and end time, the text content, font and background
 * colours as strings, and two flags for the left icon and the close button. Fields are public and
 * have no checks. toString prints all of them plus the inherited opCode, adId and targetLink.
 */
package com.calrero.swift.ad.lp.bean;

import com.calrero.swift.ad.base.bean.AdInfo;

public class LPTipAdInfo extends AdInfo {
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 内容广告
     */
    public String content;
    /**
     * 字体颜色
     */
    public String fontColor;
    /**
     * 背景颜色
     */
    public String backgroundColor;
    /**
     * 是否有左边的icon
     */
    public boolean leftIcon;
    /**
     * 是否有右边的关闭按钮
     */
    public boolean closeBtn;

    @Override
    public String toString() {
        return "LPTipAdInfo{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", content='" + content + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", backgroundColor='" + backgroundColor + '\'' +
                ", leftIcon=" + leftIcon +
                ", closeBtn=" + closeBtn +
                ", opCode='" + opCode + '\'' +
                ", adId=" + adId +
                ", targetLink='" + targetLink + '\'' +
                '}';
    }
}
