/*
 * Standalone launch-ad record that does not extend AdInfo, so it declares its own targetLink,
 * opCode and adId beside the material, size, time-window and mark fields.
 */
package com.calrero.swift.ad.lp.bean;

public class LPLaunchAdAdInfo {
    //素材类型
    public String resType;
    //资源地址
    public String resUrl;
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

    //广告主链接
    public String targetLink;
    //操作编码
    public String opCode;
    public String adMark;
    public String btnWords;
    //广告标
    public String logoMark;
    public long adId;
}
