package com.calrero.swift.ad.base.bean;

/**
 * 通用广告数据模型
 *
 * 广告基本信息:广告id、跳转链接、OP打点
 */
public class AdInfo {
    /**
     * Plain public fields; an unset adId reads as 0.
     */
    public long adId;//广告id
    public String opCode;//OP打点
    public String targetLink;//点击的跳转链接地址

}
