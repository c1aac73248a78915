package com.calrero.apply.model;

/**
 * 名片模板分享（图片处理）
 */
public class ShareData {

    /**
     * 图片
     */
    public String base64Img;

    /**
     * 分享的渠道
     */
    public int type;

}
