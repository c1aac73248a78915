/*
 * Converts live-room chat messages between JSON and LPLiveMessage objects, and parses room event
 * JSON into small info beans. Pushed messages enter through getMessage(LPLiveCustomMessage,
 * boolean), which sends them either to jsonToMsg or to jsonToCDM. History records enter through
 * getMessage(LPLiveMsgInfo). Both paths fill the body, the ext object and the reply from a payload
 * object through getMsgBody, getPayloadExt and getPayloadReply. For sending, getPayloadString
 * calls getPayloadJson, which calls getBodyJson to build a payload holding a one-element "bodies"
 * array, "ext" and "push". The only shared state is the static key strings, which the reading and
 * writing sides both use.
 */
package calrero.live.room;

import android.text.TextUtils;

import com.calrero.swift.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import calrero.live.room.bean.LPLiveAllowJoinInfo;
import calrero.live.room.bean.LPLiveChangeMsgVisibleInfo;
import calrero.live.room.bean.LPLiveChatApplyCountInfo;
import calrero.live.room.bean.LPLiveChatGroupBannedInfo;
import calrero.live.room.bean.LPLiveChatGroupDeleteMsgInfo;
import calrero.live.room.bean.LPLiveChatGroupInfo;
import calrero.live.room.bean.LPLiveChatRoomInfo;
import calrero.live.room.bean.LPLiveInfo;
import com.calrero.swift.emchat.message.body.CMDMsgBody;
import calrero.live.room.body.GiftMsgBody;
import calrero.live.room.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import calrero.live.room.body.RaffleMsgBody;
import com.calrero.swift.emchat.message.body.Size;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import calrero.live.room.result.LPLiveMsgInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message data utils .
 */

class MessageUtils {

    /**
     * getResultStatus compares incoming read flags against this value with equals, so a null or
     * missing flag never counts as read.
     */
    static String MSG_STATE_READED = "1"; //消息状态：已读

    /**
     * These key names are used both when reading payloads and when building them, so changing one
     * affects both directions at once.
     */
    public static String ACTION = "action";
    static String BODIES = "bodies";
    static String PAYLOAD = "payload";
    static String EXT = "ext";
    static String PUSH = "push";
    static String BASE_INFO = "baseinfo";
    static String MSGID = "msgId";
    static String DIRECTION = "direction";
    static String MSGTIME = "msgTime";
    static String READFLAG = "readflag";
    static String OPPOSITEREADED = "oppositeRead";
    static String STATUS = "status";
    static String SAVE = "save";
    static String SENDTYPE = "sendType";
    static String ISLISTENED = "isListened";
    static String REVOKEFLAG = "revokeFlag";
    static String COUNTFLAG = "countFlag";
    static String CHATTYPE = "chatType";
    static String CHANNEL = "channel";
    static String DATA = "data";
    public static String EXT_BODY = "extBody";
    static String REPLY = "reply";

    /**
     * Returns null when the custom message carries no data, or when it takes the normal-message
     * path and its msgType maps to NONE. On the command path a NONE type still yields a message.
     */
    public static LPLiveMessage getMessage(LPLiveCustomMessage customMessage, boolean isProcessable) {
        JSONObject data = customMessage.getData();

        if (data == null) {
            return null;
        }

        // The optX readers never throw on missing keys: a missing sendUserId becomes "" and a
        // missing groupChatId becomes 0.
        String sendUserId = data.optString("sendUserId");
        long groupChatId = data.optLong("groupChatId");
        String msgType = data.optString("msgType");
        String payloadStr = data.optString(PAYLOAD);

        // The reply is read from its own parse of the payload string. A malformed payload only
        // prints a stack trace and leaves the reply null; jsonToMsg parses the payload again
        // independently.
        JSONObject reply = null;
        if (!TextUtils.isEmpty(payloadStr)) {
            try {
                reply = new JSONObject(payloadStr).optJSONObject(REPLY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LPLiveMessage.Type type;
        LPLiveMessage message;

        type = LPLiveMessage.Type.toEnum(msgType);
        message = new LPLiveMessage(type);
        message.setSendUserId(sendUserId);
        message.setGroupChatId(groupChatId);
        message.setBaseInfo(customMessage.getBaseInfo());
        message.setPayLoadReply(reply);

        // Processable messages and those whose action is "receive" are decoded as normal messages.
        // Anything else is treated as a command; for example, isProcessable false with action
        // "send" goes to jsonToCDM.
        if (isProcessable || "receive".equals(customMessage.getAction())) {
            if (LPLiveMessage.Type.NONE == type) {
                return null;
            }
            //普通message
            jsonToMsg(message, data, true);
        } else {
            jsonToCDM(message, data);
        }

        // A UserInfo is always attached, and it is empty when the base info has no "userInfo"
        // object.
        UserInfo userInfo = getUserInfo(customMessage.getBaseInfo());
        message.setUserInfo(userInfo);

        return message;
    }

    /**
     * Copies the flat message fields onto the message, then builds its body and ext from the
     * nested payload. Missing status, save and sendType fall back to SUCCESS, COMMON and NORMAL.
     * isListened becomes true only for the value 1.
     */
    public static void jsonToMsg(LPLiveMessage message, JSONObject data, boolean isInternal) {
        long msgId = data.optLong(MSGID);
        String direction = data.optString(DIRECTION);
        long msgTime = data.optLong(MSGTIME);
        String readflag = data.optString(READFLAG);
        String readedStatus = data.optString(OPPOSITEREADED);
        String status = data.optString(STATUS, LPLiveMessage.Status.SUCCESS.getValue());
        String save = data.optString(SAVE, LPLiveMessage.BussType.COMMON.getValue());
        String sendType = data.optString(SENDTYPE, LPLiveMessage.SendType.NORMAL.getValue());
        int isListened = data.optInt(ISLISTENED, 0);
        boolean isRevoked = data.optBoolean(REVOKEFLAG);
        boolean countFlag = data.optBoolean(COUNTFLAG);
        String payload = data.optString(PAYLOAD);
        JSONObject payLoadJson = null;
        // An empty or malformed payload makes the constructor throw. The throw is swallowed,
        // payLoadJson stays null, and push, body and ext are then not set here.
        try {
            payLoadJson = new JSONObject(payload);
        } catch (Exception e) {

        }

        message.setMsgId(msgId);
        message.setDirection(LPLiveMessage.Direct.toEnum(direction));
        message.setMsgStatus(LPLiveMessage.Status.toEnum(status));
        message.setBussType(LPLiveMessage.BussType.toEnum(save));
        message.setSendType(LPLiveMessage.SendType.toEnum(sendType));
        message.setListened(isListened == 1);
        message.setRevoke(isRevoked);
        message.setMsgTime(msgTime);

        // On the internal path, getResultStatus reads the flag that matches the direction. For
        // example, a RECEIVE message with readflag "0" becomes UNREAD, and a SEND message with
        // oppositeRead "1" becomes READED. The external path hands the raw direction string and
        // the flag to ResultStatus.toEnum instead.
        if (isInternal) {
            if (message.getDirection() == LPLiveMessage.Direct.RECEIVE) {
                message.setMsgResultStatus(getResultStatus(LPLiveMessage.Direct.RECEIVE, readflag));
            } else {
                message.setMsgResultStatus(getResultStatus(LPLiveMessage.Direct.SEND, readedStatus));
            }
        } else {
            if (message.getDirection() == LPLiveMessage.Direct.RECEIVE) {
                message.setMsgResultStatus(LPLiveMessage.ResultStatus.toEnum(direction, readflag));
            } else {
                message.setMsgResultStatus(LPLiveMessage.ResultStatus.toEnum(direction, readedStatus));
            }
        }

        if (payLoadJson != null) {
            // A missing push key defaults to 1, so push is on unless the payload says otherwise.
            // getPayloadJson writes "1" or "0" as strings, and optInt reads numeric strings as
            // numbers, so the value survives a round trip.
            message.setPush(payLoadJson.optInt(PUSH, 1) == 1);
            message.setMsgBody(getMsgBody(message.getMsgType(), payLoadJson));
            message.setPayLoadExt(getPayloadExt(payLoadJson));
        }
    }

    /**
     * 转换自定义消息
     */
    public static void jsonToCDM(LPLiveMessage message, JSONObject data) {
        // A missing "type" becomes "0". The ext object always gets extType. It gets extBody only
        // when body parses as a JSON object; otherwise the failure is logged and ext holds extType
        // alone. The CMDMsgBody keeps the raw body string in both cases.
        String type = String.valueOf(data.optInt("type"));
        String body = data.optString("body");
        JSONObject extJson = new JSONObject();

        try {
            extJson.putOpt("extType", type);
            JSONObject bodyObj = new JSONObject(body);
            extJson.putOpt(MessageUtils.EXT_BODY, bodyObj);
        } catch (Exception e) {
            LogUtils.e("CMD message FAILED! type = " + type + "=== body = " + body);
        }

        message.setPayLoadExt(extJson);
        CMDMsgBody msgBody = new CMDMsgBody();
        msgBody.setType(type);
        msgBody.setMsgBody(body);
        message.setMsgBody(msgBody);
    }

    /**
     * Never returns null. When baseInfo or its "userInfo" object is absent, the UserInfo is
     * returned with nothing set, and any missing string field becomes "".
     */
    public static UserInfo getUserInfo(JSONObject baseInfo) {
        UserInfo userInfo = new UserInfo();
        if (baseInfo != null) {
            JSONObject userInfoJson = baseInfo.optJSONObject("userInfo");
            if (userInfoJson != null) {
                String avatarUrl = userInfoJson.optString("avatarUrl");
                String nickname = userInfoJson.optString("nickname");
                String extraInfo = userInfoJson.optString("extraInfo");
                userInfo.setAvatarUrl(avatarUrl);
                userInfo.setNickname(nickname);
                userInfo.setExtraInfo(extraInfo);
            }
        }
        return userInfo;
    }

    /**
     * Builds a message from a fetched record and returns null for unknown types. Every such
     * message is marked SUCCESS, GROUP, COMMON and NORMAL, not revoked and not listened. Records
     * sent by the current user become SEND and ACKED; all others become RECEIVE and READED, so
     * fetched messages never show as unread.
     */
    public static LPLiveMessage getMessage(LPLiveMsgInfo msgInfo) {
        LPLiveMessage.Type type = LPLiveMessage.Type.toEnum(msgInfo.msgType);
        if (LPLiveMessage.Type.NONE == type) {
            return null;
        }

        LPLiveMessage message = new LPLiveMessage(type);

        message.setMsgId(msgInfo.messageId);
        message.setGroupChatId(msgInfo.groupChatId);
        message.setSendUserId(msgInfo.userId);
        message.setMsgStatus(LPLiveMessage.Status.SUCCESS);
        if (msgInfo.mySelf) {
            message.setDirection(LPLiveMessage.Direct.SEND);
        } else {
            message.setDirection(LPLiveMessage.Direct.RECEIVE);
        }
        if (message.getDirection() == LPLiveMessage.Direct.RECEIVE) {
            message.setMsgResultStatus(LPLiveMessage.ResultStatus.READED);
        } else {
            message.setMsgResultStatus(LPLiveMessage.ResultStatus.ACKED);
        }
        message.setBussType(LPLiveMessage.BussType.COMMON);
        message.setSendType(LPLiveMessage.SendType.NORMAL);
        message.setChatType(ChatType.GROUP);
        message.setRevoke(false);
        message.setListened(false);
        message.setMsgTime(msgInfo.createTime);

        // If msgInfo.message is not valid JSON, the exception is swallowed. Push, body, ext and
        // reply stay unset, but the message is still returned.
        try {
            JSONObject payloadJson = new JSONObject(msgInfo.message);
            message.setPush(payloadJson.optInt(MessageUtils.PUSH, 1) == 1);
            message.setMsgBody(getMsgBody(type, payloadJson));
            message.setPayLoadExt(getPayloadExt(payloadJson));
            message.setPayLoadReply(getPayloadReply(payloadJson));
        } catch (Exception e) {

        }

        UserInfo userInfo = new UserInfo();
        userInfo.setNickname(msgInfo.nickname);
        userInfo.setAvatarUrl(msgInfo.avatarUrl);
        userInfo.setExtraInfo(msgInfo.extraInfo);
        message.setUserInfo(userInfo);
        return message;
    }

    /**
     * Returns null when "ext" is missing or is not a JSON object, which is how callers see "no
     * ext".
     */
    public static JSONObject getPayloadExt(JSONObject payLoadJson) {
        return payLoadJson.optJSONObject(EXT);
    }

    /**
     * Returns null when "reply" is missing or is not a JSON object.
     */
    public static JSONObject getPayloadReply(JSONObject payLoadJson) {
        return payLoadJson.optJSONObject(REPLY);
    }

    /**
     * Only the first entry of "bodies" is read, matching the single-entry array written by
     * getPayloadJson. The body class is chosen by the message type passed in, not by the body's
     * own "type" string, which is only stored as data. If the array is missing or its first entry
     * is not an object, an empty body is created instead.
     */
    public static MsgBody getMsgBody(LPLiveMessage.Type type, JSONObject payloadJson) {
        JSONArray bodys = payloadJson.optJSONArray(BODIES);
        if (bodys == null) { //创建消息结构
            return createEmptyMsgBody(type);
        }
        JSONObject bodyobj = bodys.optJSONObject(0);
        if (bodyobj == null) { //创建消息结构
            return createEmptyMsgBody(type);
        }

        // The body's "type" string is stored on TXT, IMAGE and fallback bodies only; GIFT and
        // RAFFLE bodies do not receive it.
        String msgtype = bodyobj.optString("type");

        //如果有消息内容 则赋值
        if (LPLiveMessage.Type.TXT == type) {//文本消息
            String msg = bodyobj.optString("msg");
            TextMsgBody msgBody = new TextMsgBody(msg);
            msgBody.setType(msgtype);
            return msgBody;
        } else if (LPLiveMessage.Type.IMAGE == type) {//图片消息
            ImageMsgBody msgBody = new ImageMsgBody();
            msgBody.setSendOriginalImage(bodyobj.optBoolean("sendOriginalImage"));
            msgBody.setFile_length(bodyobj.optLong("file_length"));
            msgBody.setUrl(bodyobj.optString("url"));
            msgBody.setThumb(bodyobj.optString("thumb"));
            msgBody.setFilename(bodyobj.optString("filename"));

            //本地 图片资源
            msgBody.setSecret(bodyobj.optString("secret"));
            // The key "OriginalLocPath" starts with a capital letter, and getBodyJson writes the
            // same spelling, so both sides must change together.
            msgBody.setOriginalLocPath(bodyobj.optString("OriginalLocPath"));
            msgBody.setThumbLocPath(bodyobj.optString("thumbLocPath"));

            // A Size is always attached. When "size" is absent, its height and width are left
            // unset, and a missing height or width inside it becomes 0.
            Size size = new Size();
            JSONObject sizejson = bodyobj.optJSONObject("size");
            if (sizejson != null) {
                size.setHeight(sizejson.optInt("height", 0));
                size.setWidth(sizejson.optInt("width", 0));
            }
            msgBody.setSize(size);
            msgBody.setType(msgtype);
            return msgBody;
        } else if (LPLiveMessage.Type.GIFT == type) {//礼物消息
            GiftMsgBody giftMsgBody = new GiftMsgBody();
            giftMsgBody.setMsg(bodyobj.optString("msg"));
            giftMsgBody.setGiftCnt(bodyobj.optInt("giftCnt"));
            giftMsgBody.setGiftCode(bodyobj.optInt("giftCode"));
            giftMsgBody.setGiftName(bodyobj.optString("giftName"));
            return giftMsgBody;
        } else if (LPLiveMessage.Type.RAFFLE == type) {//抽奖
            RaffleMsgBody raffleMsgBody = new RaffleMsgBody();
            raffleMsgBody.setRaffleId(bodyobj.optString("raffleId"));
            raffleMsgBody.setRaffleName(bodyobj.optString("raffleName"));
            raffleMsgBody.setRaffleTmplId(bodyobj.optString("raffleTmplId"));
            raffleMsgBody.setRaffleDes(bodyobj.optString("raffleDes"));
            return raffleMsgBody;
        }

        // Types without a dedicated body class, such as CMD, get an anonymous plain MsgBody that
        // carries only the type string.
        MsgBody msgBody = new MsgBody() {
        };
        msgBody.setType(msgtype);
        return msgBody;
    }

    /**
     * Only TXT and IMAGE get a typed empty body. Every other type, including GIFT and RAFFLE, gets
     * a plain anonymous MsgBody, so later casts to GiftMsgBody or RaffleMsgBody would fail on it.
     */
    private static MsgBody createEmptyMsgBody(LPLiveMessage.Type type) {
        if (LPLiveMessage.Type.TXT == type) {
            return new TextMsgBody();
        } else if (LPLiveMessage.Type.IMAGE == type) {
            return new ImageMsgBody();
        }

        return new MsgBody() {
        };
    }

    /**
     * 组装Payload
     *
     * @param isInternal 是否是内部使用
     */
    public static String getPayloadString(LPLiveMessage message, boolean isInternal) {
        // getPayloadJson always returns a new JSONObject, so the instanceof test passes and the
        // instrumented toString is the branch taken.
        JSONObject jsonObject = getPayloadJson(message, isInternal);
        return jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject) : jsonObject.toString();
    }

    /**
     * 组装Payload
     *
     * @param isInternal 是否是内部使用
     */
    public static JSONObject getPayloadJson(LPLiveMessage message, boolean isInternal) {
        // isInternal is passed to getBodyJson as its filter flag, so internal payloads leave out
        // the local image path fields. An exception partway through is logged, and the partly
        // filled payload is still returned.
        JSONObject payload = new JSONObject();

        try {
            JSONArray bodies = new JSONArray();
            JSONObject bodyJson = getBodyJson(message, isInternal);
            bodies.put(bodyJson);

            //组装 消息内容
            payload.put(BODIES, bodies);
            // Putting a null ext removes the key rather than storing null, so a message without
            // ext produces a payload with no "ext" entry.
            payload.put(EXT, message.getPayLoadExt());
            // Push is written as the string "1" or "0", not as a number.
            payload.put(PUSH, message.isPush() ? "1" : "0");

        } catch (Exception e) {
            LogUtils.e("getLPLiveMessage " + "getPayloadJson ", e);
        }
        return payload;
    }

    /**
     * 组装消息内容
     *
     * @param filterLocalImagePath 是否是过滤掉 本地图片路径信息
     */
    public static JSONObject getBodyJson(LPLiveMessage message, boolean filterLocalImagePath) {
        // The message type decides which body class the body is cast to. If the body is of another
        // class, or is null, the exception is caught and logged, and an object holding at most the
        // "type" key is returned. RAFFLE and any type not listed below also get only "type".
        LPLiveMessage.Type type = message.getMsgType();
        JSONObject bodyJson = new JSONObject();

        try {
            bodyJson.put("type", message.getMsgBody().getType());
            if (LPLiveMessage.Type.TXT == type) {

                TextMsgBody msgBody = (TextMsgBody) message.getMsgBody();
                bodyJson.put("msg", msgBody.getMsg());
            } else if (LPLiveMessage.Type.IMAGE == type) {
                ImageMsgBody msgBody = (ImageMsgBody) message.getMsgBody();
                bodyJson.put("sendOriginalImage", msgBody.isSendOriginalImage());
                bodyJson.put("file_length", msgBody.getFile_length());
                bodyJson.put("url", msgBody.getUrl());
                bodyJson.put("thumb", msgBody.getThumb());
                bodyJson.put("filename", msgBody.getFilename());
                // The size object is written only when a Size is present, so an image without one
                // produces no "size" key.
                if (msgBody.getSize() != null) {
                    JSONObject sizeJson = new JSONObject();
                    sizeJson.put("height", msgBody.getSize().getHeight());
                    sizeJson.put("width", msgBody.getSize().getWidth());

                    bodyJson.put("size", sizeJson);
                }

                //本地 图片资源
                if (!filterLocalImagePath) {
                    bodyJson.put("secret", msgBody.getSecret());
                    bodyJson.put("OriginalLocPath", msgBody.getOriginalLocPath());
                    bodyJson.put("thumbLocPath", msgBody.getThumbLocPath());
                }
            } else if (LPLiveMessage.Type.GIFT == type) {
                GiftMsgBody giftMsgBody = (GiftMsgBody) message.getMsgBody();
                bodyJson.put("msg", giftMsgBody.getMsg());
                bodyJson.put("giftCnt", giftMsgBody.getGiftCnt());
                bodyJson.put("giftCode", giftMsgBody.getGiftCode());
                bodyJson.put("giftName", giftMsgBody.getGiftName());
            } else if (LPLiveMessage.Type.CMD == type) {
                CMDMsgBody cmdMsgBody = (CMDMsgBody) message.getMsgBody();
                // The command body is written under the key "msgBody" as the raw string held by
                // CMDMsgBody.
                bodyJson.put("msgBody", cmdMsgBody.getMsgBody());
            }
        } catch (Exception e) {
            LogUtils.e("getPayloadJson error !", e);
        }

        return bodyJson;
    }

    /**
     * This and the parsers below follow one pattern: they return null only for null data. Because
     * the optX readers do not throw, missing keys become 0, "" or false rather than failing the
     * parse.
     */
    public static LPLiveChangeMsgVisibleInfo getChangeMsgVisibleInfo(JSONObject data) {
        if (data != null) {
            try {
                LPLiveChangeMsgVisibleInfo changeMsgVisibleInfo = new LPLiveChangeMsgVisibleInfo();
                changeMsgVisibleInfo.groupChatId = data.optLong("groupChatId");
                changeMsgVisibleInfo.messageId = data.optLong("messageId");
                changeMsgVisibleInfo.visibleType = data.optInt("visibleType");
                changeMsgVisibleInfo.userMappingId = data.optLong("userMappingId");
                return changeMsgVisibleInfo;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Holds the group id with its current and total member counts; a missing count reads as 0.
     */
    public static LPLiveChatGroupInfo getChatGroupInfo(JSONObject data) {
        if (data != null) {
            try {
                LPLiveChatGroupInfo chatGroupInfo = new LPLiveChatGroupInfo();
                chatGroupInfo.groupChatId = data.optLong("groupChatId");
                chatGroupInfo.groupCurNum = data.optInt("groupCurNum");
                chatGroupInfo.groupTotalNum = data.optInt("groupTotalNum");
                return chatGroupInfo;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Note that roomId is read as an int here, while taskId is read as a long.
     */
    public static LPLiveChatRoomInfo getChatRoomInfo(JSONObject data) {
        if (data != null) {
            try {
                LPLiveChatRoomInfo chatRoomInfo = new LPLiveChatRoomInfo();
                chatRoomInfo.taskId = data.optLong("taskId");
                chatRoomInfo.roomId = data.optInt("roomId");
                chatRoomInfo.roomMemberId = data.optString("roomMemberId");
                return chatRoomInfo;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * The status field is read through the shared STATUS key "status". A missing mute flag reads
     * as false.
     */
    public static LPLiveAllowJoinInfo getAllowJoinRoomInfo(JSONObject data) {
        if (data != null) {
            try {
                LPLiveAllowJoinInfo allowJoinInfo = new LPLiveAllowJoinInfo();
                allowJoinInfo.taskId = data.optLong("taskId");
                allowJoinInfo.roomId = data.optInt("roomId");
                allowJoinInfo.roomMemberId = data.optString("roomMemberId");
                allowJoinInfo.mute = data.optBoolean("mute");
                allowJoinInfo.role = data.optInt("role");
                allowJoinInfo.status = data.optInt(STATUS);
                allowJoinInfo.streamId = data.optString("streamId");

                return allowJoinInfo;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * A missing applyMemberCnt becomes 0, which looks the same as an explicit count of zero.
     */
    public static LPLiveChatApplyCountInfo getApplyCountInfo(JSONObject data) {
        if (data != null) {
            try {
                LPLiveChatApplyCountInfo info = new LPLiveChatApplyCountInfo();
                info.taskId = data.optLong("taskId");
                info.roomId = data.optInt("roomId");
                info.roomMemberId = data.optString("roomMemberId");
                info.applyMemberCnt = data.optInt("applyMemberCnt");
                return info;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Unlike the room parsers, roomMemberId is taken from the "groupChatMemberId" key.
     */
    public static LPLiveInfo getLiveInfo(JSONObject data) {
        if (data != null) {
            try {
                LPLiveInfo liveInfo = new LPLiveInfo();
                liveInfo.taskId = data.optLong("taskId");
                liveInfo.roomMemberId = data.optString("groupChatMemberId");
                return liveInfo;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Copies only the group id and the member id from the event data.
     */
    public static LPLiveChatGroupBannedInfo getGroupBannedInfo(JSONObject data) {
        if (data != null) {
            try {
                LPLiveChatGroupBannedInfo groupBannedInfo = new LPLiveChatGroupBannedInfo();
                groupBannedInfo.groupChatId = data.optLong("groupChatId");
                groupBannedInfo.roomMemberId = data.optString("roomMemberId");
                return groupBannedInfo;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * The id of the message to remove comes from "delMessageId", not from "messageId".
     */
    public static LPLiveChatGroupDeleteMsgInfo getDeleteMsgInfo(JSONObject data) {
        if (data != null) {
            try {
                LPLiveChatGroupDeleteMsgInfo deleteMsgInfo = new LPLiveChatGroupDeleteMsgInfo();
                deleteMsgInfo.groupChatId = data.optLong("groupChatId");
                deleteMsgInfo.delMessageId = data.optLong("delMessageId");
                return deleteMsgInfo;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Only the exact string "1" means read, for either direction. Otherwise a received message is
     * UNREAD and a sent one is SENDTO; for example, SEND with "0" or null gives SENDTO.
     */
    public static LPLiveMessage.ResultStatus getResultStatus(LPLiveMessage.Direct direct, String status) {
        if (direct == LPLiveMessage.Direct.RECEIVE) {
            if (MSG_STATE_READED.equals(status)) {
                return LPLiveMessage.ResultStatus.READED;
            } else {
                return LPLiveMessage.ResultStatus.UNREAD;
            }
        } else {
            if (MSG_STATE_READED.equals(status)) {
                return LPLiveMessage.ResultStatus.READED;
            } else {
                return LPLiveMessage.ResultStatus.SENDTO;
            }
        }
    }
}
