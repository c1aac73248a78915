/*
 * Serializable data for one live category.
 */
package com.calrero.discover.bean;

import java.io.Serializable;

/**
 * 精彩直播分类
 */
public class LiveModeDtoBean implements Serializable {

    /**
     * Boxed Integer, so an absent mode stays null instead of 0.
     */
    public Integer mode;

    public String name;

    public String icon;

    //该分类下的直播场数
    public int total;
}
