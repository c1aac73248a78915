/*
 * Carries the media payload of one ad list entry. getLPAdInfo copies most of these fields into an
 * LPAdInfo, and drops any entry without this object.
 */
package com.calrero.swift.ad.lp.request.result;

public class ResMateraial {
    public String resUrl;//图片或者视频的地址
    public String resType;//广告类型(1:图片 2:视频）
    public String scheme;
    public String btnWords;//转化按钮显示的文字信息
    public String adMark;
    public String logoMark;//logo展示位置
    public double width;
    public double height;
    public double greenRatio;
    /**
     * This field, closeBtnLocation and showTime4fw are not flattened by getLPAdInfo; they reach
     * LPAdInfo only through the whole object stored in its resMateraial field.
     */
    public String showCloseBtn4fw;
    public String closeBtnLocation;
    public double showTime4fw;

    @Override
    public String toString() {
        return "ResMateraial{" +
                "resUrl='" + resUrl + '\'' +
                ", resType='" + resType + '\'' +
                ", scheme='" + scheme + '\'' +
                ", btnWords='" + btnWords + '\'' +
                ", adMark='" + adMark + '\'' +
                ", logoMark='" + logoMark + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", greenRatio=" + greenRatio +
                ", showCloseBtn4fw=" + showCloseBtn4fw +
                ", closeBtnLocation=" + closeBtnLocation +
                '}';
    }
}
