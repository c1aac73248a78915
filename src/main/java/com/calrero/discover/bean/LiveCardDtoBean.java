package com.calrero.discover.bean;

import java.io.Serializable;

/**
 * 直播卡片
 */
public class LiveCardDtoBean implements Serializable {

    public String liveId;

    public String title;

    //封面图
    public String image;

    //直播页链接
    public String link;

    //直播状态：2 预告，4 直播中，6 回放，7 已结束
    public int status;

    //围观人数
    public long hot;

    //占位卡片，不展示内容
    public boolean fake;
}
