/*
 * Serializable row model for a conversation list: ids, display texts, unread count and flags, an
 * avatar resource id and a chat type.
 */
package com.calrero.recruit.net.param;

import java.io.Serializable;

/**
 * 对话列表中每个对象的实体
 */

public class SearchConnDto implements Serializable {
    private static final long serialVersionUID = 1L;

    public String hxid; //环信ID
    public String ecUserId; //简聊ID
    public String name;
    public String title;
    public String pic;
    public String desc; //首行描述

    public String time;  //时间描述
    public String sortLetters;  //显示首字母

    public int redCount;
	public boolean showRedPoint;

    //当前是否有未处理的面试邀请等消息，如有，则取这些消息的分类
    public int searchtype;
    public int type;
    public CharSequence message;
    public CharSequence tag;

    //头像对应的图片id
    public int picRid;
    /**
     * Starts at -1, so an object whose chatType was never set differs from one set to 0.
     */
    public int chatType = -1;

}
