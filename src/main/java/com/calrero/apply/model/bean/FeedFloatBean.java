/*
 * Popup settings: whether to show it, its image and its link.
 */
package com.calrero.apply.model.bean;

public class FeedFloatBean{

    /**
     * 是否展现
     */
    public boolean showPopup;
    /**
     * 图片地址
     */
    public String popupImg;
    /**
     * 跳转链接
     */
    public String popupLink;
}
