/*
 * Log record for clearing local message data by a time threshold. It adds four string fields, each
 * defaulting to an empty string rather than null.
 */
package com.calrero.swift.emchat.utils.log;

/**
 * 清除本地消息数据的时间线命中的记录
 */

 public class ClearByMinLimitTimeBean extends EmChatLogBean {
    public String minLimitTime = "";
    public String clearMessage = "";
    public String clearConversation = "";
    public String result = "";
}
