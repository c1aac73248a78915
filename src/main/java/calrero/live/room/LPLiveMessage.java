/*
 * Models one live-room chat message and the short string codes used to carry its attributes. Each
 * nested enum pairs its constants with codes, and its toEnum maps a code back, falling back to a
 * default for unknown or null input. The static createTextMessage path builds a message through
 * createMessage, which copies send settings from a model and writes the extension JSON that
 * getExtType, getBizType and getBizData later read back. Identity for equals and hashCode rests
 * only on groupChatId and msgId, so those should be set before a message is put into a hash-based
 * collection.
 */
package calrero.live.room;

import android.text.TextUtils;

import java.util.Objects;

import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import calrero.live.room.exception.LPLiveMsgException;
import calrero.live.room.model.LPLiveMsgModel;
import calrero.live.room.model.LPLiveTxtMsgModel;

import org.json.JSONObject;

/**
 * 消息类
 */
public class LPLiveMessage {

    /**
     * 消息类型
     */
    public enum Type {
        /**
         * Each constant carries the code returned by getValue; NONE uses an empty code.
         */
        TXT("txt"), IMAGE("img"), VIDEO("video"), LOCATION("loc"), VOICE("audio"), FILE("file"),

        CMD("cmd"), GIFT("gift"), RAFFLE("raffle"), NONE(""); // RAFFLE: 抽奖

        private String value;

        Type(String s) {
            this.value = s;
        }

        public String getValue() {
            return value;
        }

        /**
         * Compares with equals on the literal, so a null code falls through to NONE; only the txt,
         * img, video, loc, audio, file and cmd codes map to a constant, and any other string, for
         * example "xyz", yields NONE.
         */
        public static Type toEnum(String code) {
            if ("txt".equals(code)) {
                return TXT;
            } else if ("img".equals(code)) {
                return IMAGE;
            } else if ("video".equals(code)) {
                return VIDEO;
            } else if ("loc".equals(code)) {
                return LOCATION;
            } else if ("audio".equals(code)) {
                return VOICE;
            } else if ("file".equals(code)) {
                return FILE;
            } else if ("cmd".equals(code)) {
                return CMD;
            } else {
                return NONE;
            }
        }
    }

    /**
     * 消息方向
     */
    public enum Direct {
        SEND("0"), RECEIVE("1");

        private String value;

        Direct(String s) {
            this.value = s;
        }

        /**
         * Only "0" means SEND; "1", null or any other code is taken as RECEIVE.
         */
        public static Direct toEnum(String code) {
            if ("0".equals(code)) {
                return SEND;
            } else {
                return RECEIVE;
            }
        }
    }

    /**
     * 消息状态
     */
    public enum Status {
        CREATE("0"), PROGRESS("1"), SUCCESS("2"), FAILED("3");

        private String value;

        Status(String s) {
            this.value = s;
        }

        public String getValue() {
            return value;
        }

        /**
         * Codes "1" to "3" select PROGRESS, SUCCESS or FAILED; "0", null and unknown codes all
         * give CREATE, the state a new message starts in.
         */
        public static Status toEnum(String code) {
            if ("1".equals(code)) {
                return PROGRESS;
            } else if ("2".equals(code)) {
                return SUCCESS;
            } else if ("3".equals(code)) {
                return FAILED;
            } else {
                return CREATE;
            }
        }
    }

    /**
     * 消息回执状态
     */
    public enum ResultStatus {

        NONE,
        SENDTO,
        ACKED, // 收到回执
        UNREAD,
        READED; // 已读

        /**
         * The same status code means different things by direction. A null or empty status counts
         * as "0". For a sent message "0" to "3" give SENDTO, ACKED, UNREAD and READED, and other
         * codes give SENDTO. For any other direction only "1" gives READED and everything else
         * gives UNREAD. Example: direct "1" with status "3" gives UNREAD, while direct "0" with
         * status "3" gives READED. NONE is never returned here.
         */
        public static ResultStatus toEnum(String direct, String status) {

            status = TextUtils.isEmpty(status) ? "0" : status;

            // Direct.toEnum treats anything but "0", null included, as RECEIVE, so a missing
            // direction takes the receiver branch.
            if (Direct.toEnum(direct) == Direct.SEND) {

                if ("0".equals(status)) {
                    return SENDTO;
                } else if ("1".equals(status)) {
                    return ACKED;
                } else if ("2".equals(status)) {
                    return UNREAD;
                } else if ("3".equals(status)) {
                    return READED;
                } else {
                    return SENDTO;
                }
            } else {

                if ("0".equals(status)) {
                    return UNREAD;
                } else if ("1".equals(status)) {
                    return READED;
                } else {
                    return UNREAD;
                }
            }
        }
    }

    /**
     * 消息业务类型
     */
    public enum BussType {
        SELF("0"), OPPOSITE("1"), COMMON("2");

        private String value;

        BussType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Unknown or null codes fall back to COMMON, the same value the constructor sets.
         */
        public static BussType toEnum(String code) {
            if ("0".equals(code)) {
                return SELF;
            } else if ("1".equals(code)) {
                return OPPOSITE;
            } else {
                return COMMON;
            }
        }
    }

    /**
     * 消息类型（扩展用）
     */
    public static String MESSAGE_EXT_TYPE_CHAT = "chat";  // 普通
    /**
     * Candidate values for the extType entry that getExtType reads; neither field is final, so any
     * code can reassign them.
     */
    public static String MESSAGE_EXT_TYPE_ASK = "ask";    // 问答

    /**
     * 发送类型
     */
    public enum SendType {
        NORMAL("0"),    // 默认
        LOCAL("1"),      // 消息仅客户端展示
        TEMP("2");  // 使用临时消息通道发送消息

        private String value;

        SendType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Only "0" and "1" are matched; null and any other code give TEMP, not NORMAL.
         */
        public static SendType toEnum(String code) {
            if ("0".equals(code)) {
                return NORMAL;
            } else if ("1".equals(code)) {
                return LOCAL;
            } else {
                return TEMP;
            }
        }
    }

    // 消息ID
    private long msgId;
    // 消息时间
    private long msgTime;
    // 消息是否已听
    private boolean isListened;
    // 消息发送状态
    private Status msgStatus;
    // 消息发送结果状态
    private ResultStatus msgResultStatus;
    // 消息类型
    private Type msgType;
    // 消息方向
    private Direct direction;
    // 消息内容
    private MsgBody msgBody;
    // 消息用户信息
    private UserInfo userInfo;
    // 群聊ID
    private long groupChatId;
    // 发送用户的ID
    private String sendUserId;
    // 是否离线push过的消息
    private boolean isPush;
    /**
     * 扩展属性
     */
    private JSONObject payLoadExt;
    /**
     * 扩展属性
     */
    private JSONObject ext;
    /**
     * 回复的消息payload字段
     */
    private JSONObject payLoadReply;

    // 消息业务类型
    private BussType bussType;

    // 聊天类型(单聊、群聊）
    private ChatType chatType;

    /**
     * Starts as NORMAL from the constructor and is overwritten from the model in createMessage.
     */
    private SendType sendType;

    // 是否被撤回
    private boolean isRevoke;

    /**
     * Raw base-info JSON, kept as given and printed by toString.
     */
    private JSONObject baseInfo;

    /**
     * Sets defaults for a message built locally for sending: COMMON business type, SEND direction,
     * single chat, CREATE status and NORMAL send type. msgResultStatus stays null until
     * createMessage or setMsgResultStatus assigns it.
     */
    public LPLiveMessage(Type type) {
        this.msgType = type;
        bussType = BussType.COMMON;// 默认为普通
        direction = Direct.SEND;
        chatType = ChatType.SINGLE;// 默认使用单聊发送
        msgStatus = Status.CREATE;
        sendType = SendType.NORMAL;
    }

    public long getMsgId() {
        return msgId;
    }

    /**
     * msgId is half of the identity used by equals and hashCode, so changing it while the message
     * is a HashSet element or HashMap key makes that entry unreachable.
     */
    protected void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    protected void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setListened(boolean listened) {
        isListened = listened;
    }

    protected void setMsgStatus(Status msgStatus) {
        this.msgStatus = msgStatus;
    }

    protected void setMsgResultStatus(ResultStatus msgResultStatus) {
        this.msgResultStatus = msgResultStatus;
    }

    public Type getMsgType() {
        return msgType;
    }

    protected void setBussType(BussType type) {
        this.bussType = type;
    }

    public long getGroupChatId() {
        return groupChatId;
    }

    /**
     * groupChatId is the other half of the equals and hashCode identity; the same caution as for
     * msgId applies.
     */
    public void setGroupChatId(long groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Direct getDirection() {
        return direction;
    }

    protected void setDirection(Direct direction) {
        this.direction = direction;
    }

    public MsgBody getMsgBody() {
        return msgBody;
    }

    protected void setMsgBody(MsgBody msgBody) {
        this.msgBody = msgBody;
    }

    public void setPayLoadExt(JSONObject payLoadExt) {
        this.payLoadExt = payLoadExt;
    }

    /**
     * Creates and keeps an empty object on the first call, so entries put into the returned object
     * stay on the message; after any call the field is never null.
     */
    public JSONObject getPayLoadExt() {
        if (payLoadExt == null) {
            payLoadExt = new JSONObject();
        }
        return payLoadExt;
    }

    public void setPayLoadReply(JSONObject payLoadReply) {
        this.payLoadReply = payLoadReply;
    }

    /**
     * Rebuilds the replied-to message from the stored JSON on each call, so every call returns a
     * new object. The action, channel, data and base-info keys are copied into a custom message,
     * and MessageUtils.getMessage converts it. The result is null when no reply was stored or when
     * the conversion returns null.
     */
    public LPLiveMessage getPayLoadReply() {
        if (payLoadReply == null) {
            return null;
        }

        LPLiveCustomMessage customMessage = new LPLiveCustomMessage();
        customMessage.setAction(payLoadReply.optString(MessageUtils.ACTION));
        customMessage.setChannel(payLoadReply.optString(MessageUtils.CHANNEL));
        customMessage.setData(payLoadReply.optJSONObject(MessageUtils.DATA));
        customMessage.setBaseInfo(payLoadReply.optJSONObject(MessageUtils.BASE_INFO));
        LPLiveMessage liveMessage = MessageUtils.getMessage(customMessage, true);
        if (liveMessage == null) {
            return null;
        }
        return liveMessage;
    }

    /**
     * 获取消息扩展类型
     */
    public String getExtType() {
        // Reads the field directly, not through getPayLoadExt, so asking never creates the object;
        // optString gives "" when extType is absent.
        if (payLoadExt == null) {
            return "";
        }
        return payLoadExt.optString("extType");
    }

    /**
     * 消息业务类型
     */
    public String getBizType() {
        if (payLoadExt == null) {
            return "";
        }
        // The business type sits one level down, under the EXT_BODY object that createMessage
        // writes.
        JSONObject bizJson = payLoadExt.optJSONObject(MessageUtils.EXT_BODY);
        if (bizJson == null) {
            return "";
        }

        return bizJson.optString("bizType");
    }

    /**
     * 消息业务数据
     */
    public JSONObject getBizData() {
        // Returns null, not an empty object, when the extension, its EXT_BODY entry or bizData is
        // absent or is not a JSON object.
        if (payLoadExt == null) {
            return null;
        }

        JSONObject bizJson = payLoadExt.optJSONObject(MessageUtils.EXT_BODY);

        if (bizJson == null) {
            return null;
        }
        return bizJson.optJSONObject("bizData");
    }


    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    protected void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    protected void setSendType(SendType sendType) {
        this.sendType = sendType;
    }

    public void setBaseInfo(JSONObject jsonObject) {
        this.baseInfo = jsonObject;
    }

    protected void setRevoke(boolean rovoke) {
        isRevoke = rovoke;
    }

    /**
     * 以groupChatId和msgId两个字段判断是否为同一条消息
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LPLiveMessage message = (LPLiveMessage) o;
        // Status, body and all other fields are ignored, so two copies of one message at different
        // send states compare equal. Because getClass is compared, a subclass instance never
        // equals a plain LPLiveMessage with the same ids.
        return groupChatId == message.groupChatId
                && msgId == message.msgId;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, which keeps the equals and hashCode
        // contract.
        return Objects.hash(groupChatId, msgId);
    }

    @Override
    public String toString() {
        // Prints payLoadExt directly rather than through its getter, so logging a message never
        // creates an empty extension object.
        return "LPLiveMessage{" +
                "groupChatId=" + groupChatId +
                ", sendUserId='" + sendUserId + '\'' +
                ", userInfo=" + userInfo +
                ", msgId=" + msgId +
                ", msgTime=" + msgTime +
                ", isListened=" + isListened +
                ", msgStatus=" + msgStatus +
                ", msgResultStatus=" + msgResultStatus +
                ", msgType=" + msgType +
                ", direction=" + direction +
                ", payLoadExt=" + payLoadExt +
                ", ext=" + ext +
                ", payLoadReply=" + payLoadReply +
                ", msgBody=" + msgBody +
                ", isPush=" + isPush +
                ", bussType=" + bussType +
                ", chatType=" + chatType +
                ", sendType=" + sendType +
                ", isRevoke=" + isRevoke +
                ", baseInfo=" + baseInfo +
                '}';
    }

    /**
     * 创建一个文本消息
     *
     * @param msgModel msgModel 文本消息对象
     * @return LPLiveMessage对象
     */
    public static final LPLiveMessage createTextMessage(LPLiveTxtMsgModel msgModel) throws LPLiveMsgException {

        // Only null is rejected; an empty string passes and produces an empty text body.
        if (msgModel.getText() == null) {
            throw new LPLiveMsgException("text can not be null !");
        }

        // Shared settings and the extension JSON are applied first; the text body is attached
        // last.
        LPLiveMessage msg = createMessage(Type.TXT, msgModel);

        TextMsgBody body = new TextMsgBody(msgModel.getText());
        // Stamps the body with the "txt" code so the body's type agrees with the message's TXT
        // type.
        body.setType(Type.TXT.getValue());

        msg.setMsgBody(body);
        return msg;
    }

    // 通用创建消息方法
    private static LPLiveMessage createMessage(Type type, LPLiveMsgModel model) {
        // The constructor's defaults are replaced by the model's send type, business type, push
        // flag and chat type; status is set to CREATE again and the result status to NONE.
        LPLiveMessage msg = new LPLiveMessage(type);
        msg.setMsgStatus(Status.CREATE);
        msg.setSendType(model.getSendType());
        msg.setBussType(model.getBussType());
        msg.setPush(model.isPush());
        msg.setChatType(model.getChatType());
        msg.setMsgResultStatus(ResultStatus.NONE);
        if (model.getReply() != null) {
            msg.setPayLoadReply(model.getReply());
        }

        // JSONObject.putOpt stores a pair only when both name and value are non-null, so absent
        // model fields are left out. For example, a null extType leaves no extType key, and
        // getExtType then returns "". Any exception is swallowed, which can leave the extension
        // holding extType but no EXT_BODY.
        try {

            // 组拼ext
            msg.getPayLoadExt().putOpt("extType", model.getExtType());

            // The EXT_BODY object is added even when all three values are null, so getBizType then
            // returns "" and getBizData returns null.
            JSONObject expandJsonObj = new JSONObject();
            expandJsonObj.putOpt("bizType", model.getBizType());
            expandJsonObj.putOpt("bizData", model.getBizData());
            expandJsonObj.putOpt("bsData", model.getBsData());

            msg.getPayLoadExt().putOpt(MessageUtils.EXT_BODY, expandJsonObj);
        } catch (Exception e) {
            // 忽略异常
        }

        return msg;
    }
}
