/*
 * Carries an IM error as an int reasonCode, an optional string bizCode and a msg, and defines the
 * code constants that callers compare against getReasonCode. Each constructor fills the fields in
 * its own way. The int-and-msg constructor sets bizCode to "-1". The bizCode constructor fixes
 * reasonCode at BIZ_EXCEPTION. The MQTT constructor copies its values from an LPMqttException. No
 * constructor passes a detail message up to Exception, so the inherited message stays null and
 * getMessage builds its text from these fields.
 */
package com.calrero.swift.emchat.exception;

import com.calrero.mqtt.exception.LPMqttException;

public class LPEMException extends Exception {

    /**
     * 此异常为广义异常，存放所有IM异常码
     */

    /* 异常类型 */
    public static final int CLIENT_EXCEPTION = 0; // 预处理异常，本层定义的异常
    /**
     * Same int -1 that the bizCode constructor stores as reasonCode; it is separate from the
     * string bizCode "-1" that the other constructors set.
     */
    public static final int BIZ_EXCEPTION = -1; // 业务异常
    public static final int NO_NET = -195;
    /* 服务端返回异常 */
    public static final int INVALID_PROTOCOL_VERSION = 1;
    public static final int INVALID_CLIENT_ID = 2;
    public static final int BROKER_UNAVAILABLE = 3;
    public static final int FAILED_AUTHENTICATION = 4;
    public static final int NOT_AUTHORIZED = 5;
    public static final int UNEXPECTED_ERROR = 6;
    public static final int ANOTHER_DEVICE_LOGIN = 7; // 其他设备登陆
    public static final int USER_NOT_LOGIN = 8; // 用户没有登陆
    public static final int SUBSCRIBE_FAILED = 128; // 订阅失败
    /* 文件异常 */
    public static final int FILE_INVALID = -401;
    public static final int NO_FILE = -402;
    /* 清空数据异常 */
    public static final int TABLE_CREATE_FAILED = 60001; // 表创建失败
    public static final int TOKEN_ERROR = 60002; // token错误
    /* 预处理异常 */
    public static final int IM_CLIENT_ID_EMPTY = 80001; // 用户ID为空
    public static final int IM_ID_EMPTY = 80002; // 聊天对象ID为空
    public static final int GROUP_NAME_EMPTY = 80003; // 群组名称为空

    public static final int INVALID_PARAMETERS = 80005;
    /* 网络异常 */
    public static final int CLIENT_TIMEOUT = 32000;
    public static final int NO_MESSAGE_IDS_AVAILABLE = 32001;
    public static final int WRITE_TIMEOUT = 32002;
    public static final int TOKEN_INUSE = 32201;
    public static final int MAX_INFLIGHT = 32202;
    public static final int DISCONNECTED_BUFFER_FULL = 32203;
    public static final int INVALID_MESSAGE = 32108;
    public static final int CLIENT_DISCONNECT_PROHIBITED = 32107;
    public static final int SSL_CONFIG_ERROR = 32106;
    public static final int SOCKET_FACTORY_MISMATCH = 32105;
    public static final int SERVER_CONNECT_ERROR = 32103;
    public static final int CLIENT_NOT_CONNECTED = 32104;
    public static final int CLIENT_DISCONNECTING = 32102;
    public static final int CLIENT_ALREADY_DISCONNECTED = 32101;
    public static final int CLIENT_CONNECTED = 32100;
    public static final int CONNECTION_LOST = 32109;
    public static final int CONNECT_IN_PROGRESS = 32110;
    public static final int CLIENT_CLOSED = 32111;
    /* mqtt服务端错误 */
    public static final int BROKER_DISCONNECT = 70001;
    /**
     * 错误码，由回调方法返回
     */
    private int reasonCode;
    /**
     * Null when built with the int-only constructor; otherwise either "-1" or the business code
     * the caller passed in.
     */
    private String bizCode;
    /**
     * code所代表的具体含义的信息
     */
    private String msg;

    /**
     * Every constant in this class has a different value, so a reasonCode matches at most one of
     * them.
     */
    public static final int REQ_ERROR = 310;
    public static final int MSG_ERROR = 311;
    public static final int MSG_ERROR_DOWNLOAD = 312;
    public static final int MSG_ERROR_UPLOAD = 313;
    public static final int MSG_ERROR_VIDEO_NOTUMB = 314;
    public static final int MSG_ERROR_VIDEO_NOPATH = 315;
    public static final int MSG_ERROR_IMAGE_NOTUMB = 316;
    public static final int MSG_ERROR_FILE_NOPATH = 317;
    public static final int MSG_ERROR_VOICE_NOPATH = 318;
    public static final int BUSS_ERROR = 319;
    public static final int MSG_NULL = 320;
    public static final int MSG_CHID_NULL = 321;

    /**
     * Leaves bizCode and msg null, so getMessage prints "msg = null" for exceptions built this
     * way.
     */
    public LPEMException(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public LPEMException(int reasonCode, String msg) {
        this.bizCode = "-1";
        this.reasonCode = reasonCode;
        this.msg = msg;
    }

    /**
     * Business error: getReasonCode returns -1 for every exception built here, and the
     * distinguishing code must be read from getBizCode.
     */
    public LPEMException(String bizCode, String msg) {
        this.reasonCode = BIZ_EXCEPTION;
        this.bizCode = bizCode;
        this.msg = msg;
    }

    /**
     * Copies the MQTT exception's reason code and message as they are, with no translation into
     * this class's constants; bizCode becomes "-1" as in the int-and-msg constructor.
     */
    public LPEMException(LPMqttException exception) {
        this.bizCode = "-1";
        this.reasonCode = exception.getReasonCode();
        this.msg = exception.getMessage();
    }

    public String getBizCode() {
        return bizCode;
    }

    public int getReasonCode() {
        return this.reasonCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Example: new LPEMException(4, "denied").getMessage() gives "reasonCode = 4, msg = denied",
     * then a newline and "null", because the inherited detail message is never set.
     */
    public String getMessage() {
        return "reasonCode = " + reasonCode + ", msg = " + msg + "\n" + super.getMessage();
    }
}
