/*
 * Ad data plus its position in a list and its display style.
 */
package com.calrero.swift.ad.base.bean;

public class FeedAdInfo extends AdInfo {
    public int index;//列表中index位置
    public String style;//广告样式

}
