/*
 * A plain data holder for one history list item, extending BaseBean. It carries tags, logo, name,
 * title, card type, relation flag, like count and whether the item is liked.
 */
package com.calrero.userhome.bean;

import com.calrero.base.bean.BaseBean;

import java.util.List;

/**
 * 历史列表项
 */

public class HistoryExpBean extends BaseBean {

    /**
     * This field has no default, so it stays null until it is assigned.
     */
    public List<String> tagList;
    /**
     * "logo":"",
     */
    public String logo;
    /**
     * "name":"",
     */
    public String name;
    /**
     * "title":"",
     */
    public String title;
    /**
     * 卡片类型
     */
    public int cardType;
    /**
     * hasRelation:false,
     */
    public boolean hasRelation;
    /**
     * 点赞数
     */
    public int likedCount;
    /**
     * 是否已点赞
     */
    public boolean liked;
}
