/*
 * Holds six MessageCount entries, each with last message time, unread count and last message text;
 * the upper-case names are ordinary instance fields, not constants.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class HomePointResult extends BaseResult {

    public Data data;

    public static class Data {
        public MessageCount NEW_SEEKERS;  // 新名片
        public MessageCount CSC_RECOMMEND;  // 企服推荐
        public MessageCount RECRUIT_MSG;  // 招聘消息
        public MessageCount ACTIVE_USER;  // 活跃用户
        public MessageCount INTERVIEW_FAST;  // 面试天团
        public MessageCount IM_JOB_FAVORITED_MSG;  // 咨询的职位有新增简历

        public static class MessageCount {
            /**
             * Reads 0 when unset, as does unReadCnt, while lastMsg reads null.
             */
            public long lastMsgDate;
            public int unReadCnt;
            public String lastMsg;
        }
    }


}
