/*
 * Holds LiveAdCardDto cards in data.datas. Each card is a set of strings for labels, photo, title,
 * button and link, plus one living flag.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * live 直播广告轮播卡片，广告卡片
 */
public class LiveAdCardsResult extends BaseResult {

    /**
     * Public static but not final, so it is not a compile-time constant and any code can reassign
     * it for every reader.
     */
    public static String LIVE_RESUME_AD = "liveResumeAD";//统一的广告位的id

    public Data data;

    public static class Data {
        public List<LiveAdCardDto> datas;
    }

    public static class LiveAdCardDto {
        public String labelIcon;             // 人物标签icon
        public String label;                 // 人物标签名称
        public String labelColor;            // 标签背景色
        public String lecturerPhoto;         // 讲师头像
        public String infoIcon;              // 介绍标签name
        public String title;                 // 直播标题
        public boolean living;               // 是否直播状态(true 直播状态、 false 预约状态)
        public String button;                // 按钮文案
        public String link;                  // 直播H5 页面连接
    }

}
