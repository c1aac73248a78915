/*
 * Names the columns, database, table prefixes and schema version used to build and upgrade the
 * per-account chat tables. The conversation and message tables reuse some column names, so the
 * same text appears under two constants where each table has its own field.
 */
package com.calrero.swift.emchat.db;

/**
 * 数据库字段
 */
public final class LPIMConstants {
    // 字段
    public static final String MSG_ID = "msgId";
    public static final String TO_IM_ID = "toimid";
    public static final String DIRECTION = "direction";
    public static final String MSG_TIME = "msgtime";
    public static final String MSG_STATUS = "msgstatus";
    public static final String MSG_RESULT_STATUS = "msgresultstatus";
    public static final String MSG_TYPE = "msgtype";
    public static final String BUSS_TYPE = "busstype";
    public static final String STATUS = "status"; // 会话表的状态
    public static final String CONVER_TYPE = "conversationtype";
    public static final String CONVER_TIME = "conversationtime";
    public static final String UNREAD_COUNT = "unreadcount";
    public static final String PAYLOAD = "payload";
    public static final String SEND_TYPE = "sendtype";
    public static final String TOP_TIME = "toptime";
    /**
     * Both tables store their quiet flag in a column named isquiet, and only the table a constant
     * is used with tells the two apart.
     */
    public static final String CONVER_QUIET = "isquiet";
    public static final String MSG_QUIET = "isquiet";
    public static final String LAST_MSG = "lastmsg";
    public static final String CHAT_TYPE = "chattype";
    public static final String CONVER_INFO = "conversationinfo";
    /**
     * Both tables keep extra data in a column named ext.
     */
    public static final String CONVER_EXT = "ext";
    public static final String MSG_EXT = "ext";
    public static final String IS_LISTENED = "islistened";
    public static final String REVOKE_FLAG = "revokeflag"; // 是否撤销
    public static final String MSG_SENDER_IMID = "senderImId"; // 消息发送者IMID

    public static final String DB_NAME = "im_db";
    /**
     * Only a prefix: the helper appends an underscore and the account's imId, giving names such as
     * conversion_42.
     */
    public static final String TABLE_CONVERSION = "conversion"; // 会话表, 后续会加上 imid分割
    public static final String TABLE_MESSAGE = "single_message"; // 消息表, 后续会加上 imid分割
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for a stored database of a lower version,
     * which then runs the step-by-step column additions.
     */
    public static final int VERSION = 3; //数据库版本

}
