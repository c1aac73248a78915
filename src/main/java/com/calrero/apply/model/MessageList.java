/*
 * One page of a message list: a total, an isHaveNext int flag and the page's MessageDetail
 * entries. All are public and Serializable, so the whole page can be serialized as one object.
 */
package com.calrero.apply.model;

import java.io.Serializable;
import java.util.List;

public class MessageList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 总数
     */
    public int total;

    /**
     * 是否有下一页
     */
    public int isHaveNext;

    /**
     * 数据
     */
    public List<MessageDetail> datas;

    /**
     * Static nested and Serializable, so entries can be created and serialized without an
     * enclosing MessageList.
     */
    public static class MessageDetail implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * 求职者用户ID
         */
        public String ecUserId;

        /**
         * 消息自增ID值
         */
        public String feedId;
        /**
         * 消息时间 小于一天（含）显示时间（6:20），若消息时间大于一天显示日期（10/20）， 若小于一个星期（含），显示星期几 （周一），若小于一年，显示月日， 若大于一年显示（15.10.23）
         */
        public String feedTimeShow;

        /**
         * 求职者用户姓名
         */
        public String name;

        public int initialFeedId;

        /**
         * 客户端互动页面消息右侧按钮文案，例如：查看、已查看、已投递等
         */
        public String rightText;


        /**
         * 消息列表在删除模式下，删除失败的非法消息变成可删除状态
         */
        public int feedDeleteFlag;

        public String feedMsg;

        public int identityKind;

        public String thumbnail;

        public String icon;

        public String userTitle;

    }
}
