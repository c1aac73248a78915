/*
 * Holds the string keys and values shared across the IM code: log field names carrying an LPIM_
 * prefix, protocol field and action names, and event names. Most fields are declared with no
 * initializer and are assigned in the static block at the end, which runs once when the class is
 * first initialized. Blank final fields can be assigned only there. Fields declared without final
 * are public and static, so any code can reassign them at run time, and later reads then see the
 * new value.
 */
package com.calrero.swift.emchat.message;

public class MsgConstants {

    /**
     * Log field names. The static block gives each one the LPIM_ prefix followed by a label; for
     * example, LOG_IMID gets LPIM_imId.
     */
    public static final String                            LOG_LOG_KEY;

    public static final String                          LOG_LOG_VALUE;

    public static final String                           LOG_SCREEN_OFF;

    public static final String                            LOG_EVENT;

    public static final String                            LOG_HAS_EXIT;

    public static final String                          LOG_OFF_LINE_REASON;

    public static final String                            LOG_MSG_ACTION;

    public static final String                         LOG_CONNECTION_INFO;

    public static final String                               LOG_MSG_ID;

    public static final String                               LOG_CHANNEL;

    public static final String                         LOG_CONNECT_CHECK_LOG;

    public static final String                             LOG_CONNECT_TYPE;

    public static final String                                  LOG_TYPE;

    public static final String                                LOG_REASON;

    public static final String                                LOG_STATE;

    public static final String                                LOG_RESULT;

    public static final String                                  LOG_IP;

    public static final String                                LOG_TOKEN;

    public static final String                                  LOG_ACTION;

    public static final String                              LOG_TO_IMID;

    public static final String                                LOG_IMID;

    public static final String                        LOG_IM_CLIENT_ID;

    public static final String                         LOG_IN_BACKGROUND;

    public static final String                        LOG_CLEAR_CONVERSATION;

    public static final String                           LOG_CLEAR_MESSAGE;

    public static final String                               LOG_METHOD;

    public static final String                     LOG_METHOD_PROGRESS;

    public static final String                         LOG_CLIENT_HANDLE;

    public static final String                          LOG_FUNCTION_NAME;

    public static final String                               LOG_DATA;

    public static final String                             LOG_TIME;

    public static final String                                   LOG_ERROR;

    public static final String                        LOG_FROM_RECONNECT_TASK;

    public static final String                              LOG_IM_STATE;

    public static final String                        LOG_MIN_LIMIT_TIME;

    public static final String                      LOG_IM_USER_TYPE;

    /**
     * Final separator, set to "_" in the static block rather than here.
     */
    public static final String       UNDER_LINE;

    /**
     * From here to COVER the fields are not final. They also get their values in the static block,
     * but any code can overwrite them later.
     */
    public static String       DELCONTCAT;

    public static String       READFLAG;

    public static String       REVOKEFLAG;

    public static String       COUNTFLAG;

    public static String       READALL;

    public static String       READED;

    public static String       CLEARCHAT;

    /**
     * CHANNEL is the key; CHANNEL_SOCKET and CHANNEL_IM hold the values socket and im.
     */
    public static String       CHANNEL;

    public static String       CHANNEL_SOCKET;

    public static String       CHANNEL_IM;

    public static String       ACTION;

    public static String       BASE_INFO;

    public static String       DATA;

    /**
     * The key text differs from the field name: TOKEN is set to messageToken.
     */
    public static String       TOKEN;

    /**
     * IMID, TIME, MSGID, OPPOSITE_IMID and MAXMESSAGEID are the data keys that Message's getters
     * read, so reassigning one changes what those getters look up.
     */
    public static String       IMID;

    public static String       TIME;

    public static String       TOIMID;

    public static String       CHATTYPE;

    public static String       TYPE;

    public static String       MSGID;

    public static String       MSGTIME;

    public static String       SENDTYPE;

    public static String       PUSH;

    public static String       STATUS;

    public static String       DIRECTION;

    public static String       MSG_TYPE;

    public static String       OPPOSITE_IMID;

    public static String       PAYLOAD;

    public static String       OPPOSITEREADED;

    public static String       ISLISTENED;

    public static String       CMD;

    public static String       CONFIGCHNAGE;

    public static String       RECONNECT;

    public static String       SIGNED;

    public static String       GATEWAY;

    public static String       PROXY;

    public static String       SAVE;

    public static String       RECEIVE;

    /**
     * MSG_STATE_READED is set to "1", which makes it a value rather than a key.
     */
    public static String MSG_STATE_READED;

    /**
     * OPPOSITE_READED holds opposite_readed, while OPPOSITEREADED above holds oppositeRead; the
     * two are different strings.
     */
    public static String       OPPOSITE_READED;

    public static String       BIZ_TYPE;

    public static String       BIZ_DATA;

    public static String       REVOKE;

    public static String       EXT_TYPE;

    public static String       EXT_BODY;

    public static String       MAXMESSAGEID;

    public static String       EXT;

    public static String       EXITED;

    public static String       ADDTOP;

    public static String       DELTOP;

    public static String       BODIES;

    public static String       BODY;

    public static String       COVER;

    /**
     * From here to BIZ_ID, the constants are final and initialized with literals, so they are
     * compile-time constants inlined into any class that uses them. Changing one requires those
     * classes to be recompiled.
     */
    public static final String ADDGROUPMEMBERS = "addgroupmember";

    public static final String DELGROUPMEMBERS = "removegroupmember";

    public static final String MSG_SENDER_IMID = "msgSendImId";

    public static final String MSG_ALL_MEMBER_IMIDS = "groupMemberImIds";

    public static final String MSG_QUIT_MEMBER_IMIDS = "quitImIds";

    /**
     * Event names are plain strings without the LPIM_ prefix that the LOG_ keys carry.
     */
    public static final String EVENT_CLEAR_BY_MIN_LIMIT_TIME = "ClearByMinLimitTime";

    public static final String EVENT_HANDLE_SEND_IM_MSG = "HandleSendIMMsg";

    public static final String EVENT_HANDLE_RECEIVE_IM_MSG = "HandleReceiveIMMsg";

    public static final String EVENT_RECEIVE_IM_MSG = "ReceiveIMMsg";

    public static final String EVENT_DELETE_FUNCTION = "DeleteFunction";

    public static final String EVENT_RECEIVE_MSG_FROM_SERVER = "ReceiveMsgFromServer";

    public static final String EVENT_IM_BUSINESS_LOG = "IMBusinessLog";

    public static final String EVENT_LOAD_CONVERSATIONS_TIME = "LoadConversationsTime";

    public static final String EVENT_NET = "net";

    public static final String EVENT_NO_NET = "noNet";

    public static final String EVENT_CONNECT_CHECK = "connectCheck";

    public static final String EVENT_TO_BACKGROUND = "toBackground";

    public static final String EVENT_TO_FOREGROUND = "toForeground";

    public static final String EVENT_RECONNECT = "reconnect";

    public static final String EVENT_DISCONNECT = "disconnect";

    public static final String EVENT_DISCONNECT_PROCESS = "disconnectProcess";

    public static final String EVENT_CONNECT_PROCESS = "connectProcess";

    public static final String EVENT_CONNECT_SUCCESS = "connectSuccess";

    public static final String EVENT_CONNECT_FAIL = "connectFail";

    public static final String EVENT_SEND_SUCCESS = "sendSuccess";

    public static final String EVENT_SEND_FAIL = "sendFail";

    public static final String EVENT_LOGIN = "login";

    public static final String EVENT_HEARTBEAT = "heartbeat";

    public static final String EVENT_TOKEN_FAIL = "tokenFail";

    public static final String EVENT_SIGNED_FAIL = "signedFail";

    public static final String EVENT_SCREEN_OFF = "screenOff";

    public static final String EVENT_SCREEN_ON = "screenOn";

    public static final String EVENT_LOGIN_WAY_BEAN = "loginWayBean";

    public static final String EVENT_LONG_RECEIVE = "longReceive";

    /**
     * Also a compile-time constant; its inline comment marks it as the business type.
     */
    public static final String BIZ_ID = "LPIM";   //业务类型

    static {
        // Each blank final field above must be assigned exactly once in this block, or compilation
        // fails.
        LOG_LOG_KEY = "LPIM_logKey";

        LOG_LOG_VALUE = "LPIM_logValue";

        LOG_SCREEN_OFF = "LPIM_screenOff";

        LOG_EVENT = "LPIM_event";

        LOG_HAS_EXIT = "LPIM_hasExit";

        LOG_OFF_LINE_REASON = "LPIM_offLineReason";

        LOG_MSG_ACTION = "LPIM_msgAction";

        LOG_CONNECTION_INFO = "LPIM_connectionInfo";

        LOG_MSG_ID = "LPIM_msgId";

        LOG_CHANNEL = "LPIM_channel";

        LOG_CONNECT_CHECK_LOG = "LPIM_connectCheckLog";

        LOG_CONNECT_TYPE = "LPIM_connectType";

        LOG_TYPE = "LPIM_type";

        LOG_REASON = "LPIM_reason";

        LOG_STATE = "LPIM_state";

        LOG_RESULT = "LPIM_result";

        LOG_IP = "LPIM_ip";

        LOG_TOKEN = "LPIM_token";

        LOG_ACTION = "LPIM_action";

        LOG_TO_IMID = "LPIM_toImId";

        LOG_IMID = "LPIM_imId";

        LOG_IM_CLIENT_ID = "LPIM_imClientId";

        LOG_IN_BACKGROUND = "LPIM_inBackground";

        LOG_CLEAR_CONVERSATION = "LPIM_clearConversation";

        LOG_CLEAR_MESSAGE = "LPIM_clearMessage";

        LOG_METHOD = "LPIM_method";

        LOG_METHOD_PROGRESS = "LPIM_methodProgress";

        LOG_CLIENT_HANDLE = "LPIM_clientHandle";

        LOG_FUNCTION_NAME = "LPIM_functionName";

        LOG_DATA = "LPIM_data";

        LOG_TIME = "LPIM_time";

        LOG_ERROR = "LPIM_error";

        LOG_FROM_RECONNECT_TASK = "LPIM_fromReconnectTask";

        LOG_IM_STATE = "LPIM_imState";

        LOG_MIN_LIMIT_TIME = "LPIM_minLimitTime";

        LOG_IM_USER_TYPE = "LPIM_imUserType";

        // Default values for the mutable protocol fields; a reassignment elsewhere replaces them.
        ACTION = "action";

        CHANNEL = "channel";

        CHANNEL_SOCKET = "socket";

        CHANNEL_IM = "im";

        BASE_INFO = "baseinfo";

        DATA = "data";

        TOKEN = "messageToken";

        IMID = "imId";

        TIME = "time";

        TOIMID = "toImId";

        CHATTYPE = "chatType";

        TYPE = "type";

        MSGID = "msgId";

        MSGTIME = "msgTime";

        SENDTYPE = "sendType";

        PUSH = "push";

        STATUS = "status";

        DIRECTION = "direction";

        MSG_TYPE = "msgType";

        OPPOSITE_IMID = "oppositeImId";

        PAYLOAD = "payload";

        OPPOSITEREADED = "oppositeRead";

        ISLISTENED = "isListened";

        CMD = "cmd";

        CONFIGCHNAGE = "configChanged";

        // RECONNECT holds reconnect, the same text as EVENT_RECONNECT, but the two are separate
        // fields.
        RECONNECT = "reconnect";

        SIGNED = "signed";

        GATEWAY = "gateway";

        PROXY = "proxy";

        SAVE = "save";

        RECEIVE = "receive";

        MSG_STATE_READED = "1";

        OPPOSITE_READED = "opposite_readed";

        BIZ_TYPE = "bizType";

        BIZ_DATA = "bizData";

        REVOKE = "revoke";

        EXT_TYPE = "extType";

        EXT_BODY = "extBody";

        MAXMESSAGEID = "maxMessageId";

        EXT = "ext";

        // These values do not follow the field names: EXITED holds beExited, and ADDTOP and DELTOP
        // hold addtopuser and deltopuser.
        EXITED = "beExited";

        ADDTOP = "addtopuser";

        DELTOP = "deltopuser";

        BODIES = "bodies";

        BODY = "body";

        COVER = "cover";

        // UNDER_LINE is assigned here, unlike the other final fields near it, which get literals
        // at their declarations.
        UNDER_LINE = "_";

        // DELCONTCAT holds delcontact.
        DELCONTCAT = "delcontact";

        READFLAG = "readflag";

        REVOKEFLAG = "revokeFlag";

        COUNTFLAG = "countFlag";

        READALL = "readall";

        READED = "readed";

        CLEARCHAT = "clearchat";
    }
}
