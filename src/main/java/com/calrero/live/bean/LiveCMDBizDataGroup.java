package com.calrero.live.bean;

/**
 * Biz data of a member entering the chat group, parsed from the message's bizData.
 */
public class LiveCMDBizDataGroup {
    private long groupChatId;
    private int groupCurNum;
    private int groupTotalNum;
}
