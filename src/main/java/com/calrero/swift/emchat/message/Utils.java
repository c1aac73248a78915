/*
 * Converts chat messages and conversations between server JSON, request-result beans (MsgInfo,
 * ConversationInfo), database cursor rows and the EMMessage/EMConversation model, and serializes
 * messages back to JSON strings. Every parser shares one payload shape: a bodies array whose first
 * element holds the type-specific body, an ext object and a push flag. getMsgBody reads that shape
 * and getPayloadJson/getBodyString write it. Read state is derived from direction plus a read flag
 * through getResultStatus or ResultStatus.toEnum. Further helpers decide unread counting,
 * persistence and last-message replacement, and look up file existence, length and name, going
 * through ContentResolver on Android Q and above. Most parse failures are swallowed or logged,
 * leaving fields unset or at defaults.
 */
package com.calrero.swift.emchat.message;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.calrero.swift.emchat.message.body.CMDMsgBody;
import com.calrero.swift.emchat.message.body.FileMsgBody;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.LocationMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.Size;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.emchat.message.body.VideoMsgBody;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.calrero.swift.emchat.message.cache.ConversionCache;
import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.emchat.request.result.MsgInfo;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static helpers and no fields, so its methods keep no state between calls.
 */
public class Utils {

    //将json转换为message
    public static EMMessage jsonToMsg(String imId, JSONObject msg, boolean isEarliestMsg) {
        // An unrecognised type string maps to NONE and the method returns null, so callers must
        // handle a null message.
        EMMessage.Type msgType = EMMessage.Type.toEnum(msg.optString(MsgConstants.MSG_TYPE));
        if (EMMessage.Type.NONE == msgType) {
            return null;
        }
        // The message is built with its type before being filled, because the overload below reads
        // message.getMsgType() to choose which body class to create.
        EMMessage message = new EMMessage(msgType);
        message.setImId(imId);
        jsonToMsg(message, msg, isEarliestMsg);
        return message;
    }

    /**
     * Fills an existing message from a JSON object without checking its type again. Missing string
     * keys read as "" and missing numbers as 0, so an absent msgId or msgTime becomes 0 through
     * strToLong.
     */
    public static void jsonToMsg(EMMessage message, JSONObject msg, boolean isEarliestMsg) {
        long msgId = strToLong(msg.optString(MsgConstants.MSGID));
        String toImId = msg.optString(MsgConstants.OPPOSITE_IMID);
        String direction = msg.optString(MsgConstants.DIRECTION);
        long msgTime = strToLong(msg.optString(MsgConstants.MSGTIME));
        String readFlag = msg.optString(MsgConstants.READFLAG);
        String oppositeReaded = msg.optString(MsgConstants.OPPOSITEREADED);
        // The second argument of optString applies only when the key is absent: status falls back
        // to SUCCESS, save to COMMON and send type to NORMAL.
        String status = msg.optString(MsgConstants.STATUS, EMMessage.Status.SUCCESS.getValue());
        String save = msg.optString(MsgConstants.SAVE, EMMessage.BussType.COMMON.getValue());
        String sendType = msg.optString(MsgConstants.SENDTYPE, EMMessage.SendType.NORMAL.getValue());
        int isListened = msg.optInt(MsgConstants.ISLISTENED, 0);
        boolean revokeFlag = msg.optBoolean(MsgConstants.REVOKEFLAG);
        boolean countFlag = msg.optBoolean(MsgConstants.COUNTFLAG);
        // This literal key is the same one getMsgString writes, so messages serialized there read
        // back with their sender.
        String msgSenderImId = msg.optString("msgSendImId");
        String chatType = msg.optString(MsgConstants.CHATTYPE);
        String payload = msg.optString(MsgConstants.PAYLOAD);
        JSONObject payloadJson = null;
        // A missing payload reads as "", which new JSONObject rejects. payloadJson then stays
        // null, and push, body and ext are never set at the end of the method.
        try {
            payloadJson = new JSONObject(payload);
        } catch (Exception e) {
        }
        message.setMsgId(msgId);
        message.setToImId(toImId);
        message.setDirection(EMMessage.Direct.toEnum(direction));
        message.setMsgStatus(EMMessage.Status.toEnum(status));
        message.setBussType(EMMessage.BussType.toEnum(save));
        message.setSendType(EMMessage.SendType.toEnum(sendType));
        message.setListened(isListened == 1 ? true : false);
        message.setRevoke(revokeFlag);
        message.setMsgSenderImId(msgSenderImId);
        message.setChatType(ChatType.toEnum(chatType));
        message.setMsgTime(msgTime);
        // In the earliest-message path the raw server flags are interpreted by getResultStatus.
        // Otherwise the flags are decoded by ResultStatus.toEnum, the counterpart of the
        // ResultStatus.toValue encoding that getMsgString writes; getLastMessage reads such stored
        // JSON with isEarliestMsg false. Any direction other than RECEIVE reads the oppositeReaded
        // flag.
        if (isEarliestMsg) {
            if (message.getDirection() == EMMessage.Direct.RECEIVE) {
                message.setMsgResultStatus(getResultStatus(EMMessage.Direct.RECEIVE, readFlag));
            } else {
                message.setMsgResultStatus(getResultStatus(EMMessage.Direct.SEND, oppositeReaded));
            }
        } else {
            if (message.getDirection() == EMMessage.Direct.RECEIVE) {
                message.setMsgResultStatus(EMMessage.ResultStatus.toEnum(direction, readFlag));
            } else {
                message.setMsgResultStatus(EMMessage.ResultStatus.toEnum(direction, oppositeReaded));
            }
        }
        if (payloadJson != null) {
            // Push defaults to true when the key is absent. getPayloadJson writes it as the string
            // "1" or "0", and optInt converts that numeric string back.
            message.setPush(payloadJson.optInt(MsgConstants.PUSH, 1) == 1);
            message.setMsgBody(getMsgBody(message.getMsgType(), payloadJson));
            message.setPayLoadExt(getPayloadExt(payloadJson));
        }
    }

    /**
     * Builds a command message and sets only the recipient, chat type, ext and body; id, time and
     * direction are left as they were. Ext becomes {EXT_TYPE: type, EXT_BODY: parsed body}.
     */
    public static void jsonToCDM(EMMessage message, JSONObject msg) {
        String toImId = msg.optString(MsgConstants.OPPOSITE_IMID);
        String cmdType = msg.optString(MsgConstants.TYPE);
        String cmdBody = msg.optString(MsgConstants.BODY);
        message.setToImId(toImId);
        String chatType = msg.optString(MsgConstants.CHATTYPE);
        message.setChatType(ChatType.toEnum(chatType));
        JSONObject payload = new JSONObject();
        try {
            payload.putOpt(MsgConstants.EXT_TYPE, cmdType);
            // If the body is not a JSON object, the exception comes after the type was put, so ext
            // keeps only the type. The CMDMsgBody below still receives the raw body string.
            payload.putOpt(MsgConstants.EXT_BODY, new JSONObject(cmdBody));
        } catch (Exception e) {
            LogUtil.showLog("CMD message FAILED! type = " + cmdType + "=== body = " + cmdBody);
        }
        message.setPayLoadExt(payload);

        CMDMsgBody cmdMsgBody = new CMDMsgBody();
        cmdMsgBody.setType(cmdType);
        cmdMsgBody.setMsgBody(cmdBody);
        message.setMsgBody(cmdMsgBody);
    }

    //将msg请求返回转换
    public static EMMessage msgBeanToMsg(String imId, MsgInfo info) {
        EMMessage.Type msgType = EMMessage.Type.toEnum(info.msgType);
        if (EMMessage.Type.NONE == msgType) {
            return null;
        }
        EMMessage message = new EMMessage(msgType);
        message.setMsgId(info.msgId);
        message.setImId(imId);
        message.setToImId(info.oppositeImId);
        message.setMsgSenderImId(info.msgSendImId);
        message.setMsgStatus(EMMessage.Status.SUCCESS);
        message.setDirection(EMMessage.Direct.toEnum(info.direction));
        if (message.getDirection() == EMMessage.Direct.RECEIVE) {
            message.setMsgResultStatus(getResultStatus(EMMessage.Direct.RECEIVE, info.readflag));
        } else {
            message.setMsgResultStatus(getResultStatus(EMMessage.Direct.SEND, info.oppositeRead));
        }
        message.setBussType(EMMessage.BussType.toEnum(info.bussType));
        message.setSendType(EMMessage.SendType.NORMAL);
        message.setChatType(ChatType.toEnum(info.chatType));
        boolean isRevoke = info.revokeFlag;
        message.setRevoke(isRevoke);
        message.setListened(false);
        message.setMsgTime(info.msgTime);
        // An unparsable payload is ignored silently, so push, body and ext stay unset while the
        // message is still returned.
        try {
            JSONObject payload = new JSONObject(info.payload);
            message.setPush(payload.optInt(MsgConstants.PUSH, 1) == 1);
            message.setMsgBody(getMsgBody(msgType, payload));
            message.setPayLoadExt(getPayloadExt(payload));
        } catch (Exception e) {

        }
        return message;
    }

    /**
     * A null chat type becomes "", so getMsgString still writes the key instead of failing.
     */
    public static String getChatTypeString(ChatType chatType) {
        if (chatType == null) {
            return "";
        }
        return chatType.getValue();
    }

    /**
     * Serializes a message into the same keys jsonToMsg reads. A null message yields "{}". Any
     * exception stops the filling, and the keys put so far are returned. putOpt skips null values,
     * so for example a null recipient leaves OPPOSITE_IMID out.
     */
    public static String getMsgString(EMMessage message) {
        JSONObject json = new JSONObject();
        if (message == null) {
            return json.toString();
        }
        String imId = message.getImId();
        try {
            json.putOpt(MsgConstants.MSG_TYPE, message.getMsgType().getValue());
            // The id is written as a JSON number. jsonToMsg reads it back with optString, which
            // turns it into text, and then with strToLong.
            json.putOpt(MsgConstants.MSGID, message.getMsgId());
            json.putOpt(MsgConstants.OPPOSITE_IMID, message.getToImId());
            json.putOpt("msgSendImId", message.getMsgSenderImId());
            json.putOpt(MsgConstants.CHATTYPE, Utils.getChatTypeString(message.getChatType()));
            json.putOpt(MsgConstants.IMID, imId);
            json.putOpt(MsgConstants.DIRECTION, message.getDirection().getValue());
            json.putOpt(MsgConstants.MSGTIME, message.getMsgTime());
            // The payload is nested as an object with filter false, so secrets and local paths are
            // kept. jsonToMsg reads it back with optString, which gives the object's text, and
            // then parses it again.
            json.putOpt(MsgConstants.PAYLOAD, getPayloadJson(message, false));
            // Only one read key is written, chosen by direction as jsonToMsg chooses it when
            // reading.
            if (message.getDirection() == EMMessage.Direct.RECEIVE) {
                json.putOpt(MsgConstants.READFLAG, EMMessage.ResultStatus.toValue(message.getDirection().getValue(), message.getMsgResultStatus()));
            } else {
                json.putOpt(MsgConstants.OPPOSITEREADED, EMMessage.ResultStatus.toValue(message.getDirection().getValue(), message.getMsgResultStatus()));
            }
            json.putOpt(MsgConstants.REVOKEFLAG, message.isRevoke());

            json.putOpt(MsgConstants.SENDTYPE, message.getSendType().getValue());
            json.putOpt(MsgConstants.SAVE, message.getBussType().getValue());

            json.putOpt(MsgConstants.ISLISTENED, message.isListened() ? 1 : 0);
            json.putOpt(MsgConstants.STATUS, message.getMsgStatus().getValue());
        } catch (Exception e) {

        }
        return json.toString();
    }


    /**
     * Turns one conversation row into a conversation, reusing the cached instance for the same
     * toImId when there is one, so holders of that object see the update. Columns are read by
     * name.
     */
    public static EMConversation getEMConversion(String imId, Cursor cursor, ConversionCache cache) {
        String toImId = cursor.getString(cursor.getColumnIndex("toimid"));
        int unReadCnt = cursor.getInt(cursor.getColumnIndex("unreadcount"));
        long toptime = cursor.getLong(cursor.getColumnIndex("toptime"));
        long time = cursor.getLong(cursor.getColumnIndex("conversationtime"));
        int isquiet = cursor.getInt(cursor.getColumnIndex("isquiet"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        String conversationtype = cursor.getString(cursor.getColumnIndex("conversationtype"));
        String chattype = cursor.getString(cursor.getColumnIndex("chattype"));
        String conversationinfo = cursor.getString(cursor.getColumnIndex("conversationinfo"));
        String ext = cursor.getString(cursor.getColumnIndex("ext"));
        EMConversation conversation = null;
        if (cache != null) {
            conversation = cache.get(toImId);
        }
        // If there is no cache or no cached entry, a new conversation is created and not added to
        // the cache here.
        if (conversation == null) {
            conversation = new EMConversation();
        }
        conversation.setImId(imId);
        conversation.setToImId(toImId);
        conversation.setUnreadCount(unReadCnt);
        conversation.setTopTime(toptime);
        conversation.setTime(time);
        conversation.setQuiet(isquiet == 1 ? true : false);
        conversation.setType(EMConversation.Type.toEnum(conversationtype));
        conversation.setStatus(EMConversation.Status.toEnum(status));
        conversation.setChatType(ChatType.toEnum(chattype));
        try {
            // A blank column skips the setter, so a reused cached conversation keeps its earlier
            // conversationInfo. Invalid JSON is logged and also leaves the old value.
            if (!StringUtils.isBlank(conversationinfo)) {
                conversation.setConversationInfo(new JSONObject(conversationinfo));
            }
        } catch (Exception e) {
            LogUtil.showLog("getEMConversion setConversationInfo ", e);
        }
        try {
            if (!StringUtils.isBlank(ext)) {
                conversation.setLocalExt(new JSONObject(ext));
            }
        } catch (Exception e) {
            LogUtil.showLog("getEMConversion setLocalExt ", e);
        }
        try {
            // getLastMessage returns null instead of throwing on a missing or bad column, so a
            // reused conversation has its previous last message cleared in that case.
            conversation.setLastMessage(getLastMessage(imId, cursor));
        } catch (Exception e) {
            LogUtil.showLog("getEMConversion setLastMessage ", e);
        }
        return conversation;
    }

    /**
     * Parses the stored JSON with isEarliestMsg false, so read flags are decoded by
     * ResultStatus.toEnum. It returns null for a null column, invalid JSON or an unknown message
     * type.
     */
    private static EMMessage getLastMessage(String imId, Cursor cursor) {
        String lastmsg = cursor.getString(cursor.getColumnIndex("lastmsg"));
        if (lastmsg == null) {
            return null;
        }
        try {
            JSONObject msgObj = new JSONObject(lastmsg);
            return jsonToMsg(imId, msgObj, false);
        } catch (Exception e) {
            LogUtil.showLog("getLastMessage  ", e);
        }
        return null;
    }

    /**
     * Builds a message from one message-table row. Unlike jsonToMsg, an unknown type is not
     * rejected: the message is built with whatever Type.toEnum returns.
     */
    public static EMMessage getEMMessage(String imId, Cursor cursor) {
        long msgId = cursor.getLong(cursor.getColumnIndex("msgId"));
        long msgtime = cursor.getLong(cursor.getColumnIndex("msgtime"));
        int isListened = cursor.getInt(cursor.getColumnIndex("islistened"));
        String msgResultStatus = cursor.getString(cursor.getColumnIndex("msgresultstatus"));
        String msgstatus = cursor.getString(cursor.getColumnIndex("msgstatus"));
        String msgtype = cursor.getString(cursor.getColumnIndex("msgtype"));
        String busstype = cursor.getString(cursor.getColumnIndex("busstype"));
        String toImId = cursor.getString(cursor.getColumnIndex("toimid"));
        String direction = cursor.getString(cursor.getColumnIndex("direction"));
        String payload = cursor.getString(cursor.getColumnIndex("payload"));
        String ext = cursor.getString(cursor.getColumnIndex("ext"));
        String sendtype = cursor.getString(cursor.getColumnIndex("sendtype"));
        // Push is true exactly when the isquiet column holds 1; any other value, including 0,
        // gives false.
        boolean push = cursor.getInt(cursor.getColumnIndex("isquiet")) == 1 ? true : false;
        boolean isrevoke = cursor.getInt(cursor.getColumnIndex("revokeflag")) == 1 ? true : false;
        String msgSenderImId = cursor.getString(cursor.getColumnIndex("senderImId"));
        String chatType = cursor.getString(cursor.getColumnIndex("chattype"));
        EMMessage message = new EMMessage(EMMessage.Type.toEnum(msgtype));
        message.setImId(imId);
        message.setToImId(toImId);
        message.setMsgId(msgId);
        message.setMsgTime(msgtime);
        message.setPush(push);
        message.setDirection(EMMessage.Direct.toEnum(direction));
        message.setListened(isListened == 1 ? true : false);
        // The stored result status is decoded together with the direction, the same pair that
        // ResultStatus.toValue encodes.
        message.setMsgResultStatus(EMMessage.ResultStatus.toEnum(direction, msgResultStatus));
        message.setMsgStatus(EMMessage.Status.toEnum(msgstatus));
        message.setBussType(EMMessage.BussType.toEnum(busstype));
        message.setSendType(EMMessage.SendType.toEnum(sendtype));
        message.setRevoke(isrevoke);
        message.setMsgSenderImId(msgSenderImId);
        message.setChatType(ChatType.toEnum(chatType));
        try {
            if (payload != null) {
                JSONObject payloadObj = new JSONObject(payload);
                // Ext is set before the body, so if getMsgBody throws, ext is already set and the
                // body stays unset.
                message.setPayLoadExt(getPayloadExt(payloadObj));
                message.setMsgBody(getMsgBody(message.getMsgType(), payloadObj));
            }
        } catch (Exception e) {
            LogUtil.showLog("getEMMessage setMsgBody ", e);
        }
        try {
            if (!StringUtils.isBlank(ext)) {
                message.setLocalExt(new JSONObject(ext));
            }
        } catch (Exception e) {
            LogUtil.showLog("getEMMessage setLocalExt ", e);
        }
        return message;
    }

    /**
     * Same as the two-argument form with filter false, so secrets and local paths are included.
     */
    public static String getPayloadString(EMMessage message) {
        JSONObject json = getPayloadJson(message, false);
        String payloadstring = json.toString();
        return payloadstring;
    }

    public static String getPayloadString(EMMessage message, boolean filter) {
        JSONObject json = getPayloadJson(message, filter);
        String payloadstring = json.toString();
        return payloadstring;
    }

    /**
     * Produces {bodies: [body], ext, push: "1" or "0"}. The bodies array always holds exactly one
     * element. JSONObject.put with a null value removes the key, so a null ext leaves EXT absent.
     * Any exception is logged and the keys put so far are returned.
     */
    public static JSONObject getPayloadJson(EMMessage message, boolean filter) {
        JSONObject json = new JSONObject();
        try {
            JSONArray pbodies = new JSONArray();
            pbodies.put(new JSONObject(getBodyString(message, filter)));
            json.put(MsgConstants.BODIES, pbodies);
            json.put(MsgConstants.EXT, message.getPayLoadExt());
            json.put(MsgConstants.PUSH, message.isPush() ? "1" : "0");
        } catch (Exception e) {
            LogUtil.showLog("getEMMessage getPayloadJson ", e);
        }
        return json;
    }

    /**
     * Writes the type-specific fields under the same keys getMsgBody reads. With filter true,
     * secrets and local paths are left out. If the body is null or of a different class than the
     * type implies, the exception is logged and only the keys put so far are returned, which may
     * be "{}".
     */
    public static String getBodyString(EMMessage message, boolean filter) {
        JSONObject bodyJson = new JSONObject();
        EMMessage.Type msgType = message.getMsgType();
        try {
            bodyJson.put("type", message.getMsgBody().getType());
            if (EMMessage.Type.TXT == msgType) {
                bodyJson.put("msg", ((TextMsgBody) message.getMsgBody()).getMsg());
            } else if (EMMessage.Type.IMAGE == msgType) {
                ImageMsgBody msgBody = (ImageMsgBody) message.getMsgBody();
                bodyJson.put("sendOriginalImage", msgBody.isSendOriginalImage());
                bodyJson.put("file_length", msgBody.getFile_length());
                bodyJson.put("url", msgBody.getUrl());
                bodyJson.put("thumb", msgBody.getThumb());
                bodyJson.put("filename", msgBody.getFilename());
                // The resource type is stored under the key mimeType, which getMsgBody reads back
                // into setResType.
                bodyJson.put("mimeType", msgBody.getResType());
                // Images parsed by getMsgBody always carry a Size, so a size object (possibly 0 by
                // 0) is written for them.
                if (msgBody.getSize() != null) {
                    JSONObject js = new JSONObject();
                    js.put("height", msgBody.getSize().getHeight());
                    js.put("width", msgBody.getSize().getWidth());
                    bodyJson.put("size", js);
                }
                // Secrets and local paths go only into unfiltered output.
                if (!filter) {
                    bodyJson.put("secret", msgBody.getSecret());
                    bodyJson.put("OriginalLocPath", msgBody.getOriginalLocPath());
                    bodyJson.put("thumbLocPath", msgBody.getThumbLocPath());
                }
            } else if (EMMessage.Type.VOICE == msgType) {
                VoiceMsgBody msgBody = (VoiceMsgBody) message.getMsgBody();
                bodyJson.put("file_length", msgBody.getFile_length());
                bodyJson.put("filename", msgBody.getFilename());
                bodyJson.put("length", msgBody.getLength());
                bodyJson.put("url", msgBody.getUrl());
                if (!filter) {
                    bodyJson.put("secret", msgBody.getSecret());
                    bodyJson.put("locpath", msgBody.getLocpath());
                }
            } else if (EMMessage.Type.FILE == msgType) {
                FileMsgBody msgBody = (FileMsgBody) message.getMsgBody();
                bodyJson.put("file_length", msgBody.getFile_length());
                bodyJson.put("filename", msgBody.getFilename());
                bodyJson.put("url", msgBody.getUrl());
                if (!filter) {
                    bodyJson.put("secret", msgBody.getSecret());
                    bodyJson.put("locpath", msgBody.getLocpath());
                }
            } else if (EMMessage.Type.VIDEO == msgType) {
                VideoMsgBody msgBody = (VideoMsgBody) message.getMsgBody();
                bodyJson.put("file_length", msgBody.getFile_length());
                bodyJson.put("filename", msgBody.getFilename());
                bodyJson.put("length", msgBody.getLength());
                bodyJson.put("url", msgBody.getUrl());
                bodyJson.put("thumb", msgBody.getThumb());
                if (msgBody.getSize() != null) {
                    JSONObject js = new JSONObject();
                    js.put("height", msgBody.getSize().getHeight());
                    js.put("width", msgBody.getSize().getWidth());
                    bodyJson.put("size", js);
                }
                if (!filter) {
                    bodyJson.put("secret", msgBody.getSecret());
                    bodyJson.put("thumb_secret", msgBody.getThumb_secret());
                    bodyJson.put("videoPath", msgBody.getVideoPath());
                    bodyJson.put("thumbPath", msgBody.getThumbPath());
                }
            } else if (EMMessage.Type.LOCATION == msgType) {
                LocationMsgBody msgBody = (LocationMsgBody) message.getMsgBody();
                bodyJson.put("addr", msgBody.getAddr());
                // JSONObject.put rejects NaN or infinite doubles by throwing, so such a coordinate
                // ends the filling and the catch below logs it.
                bodyJson.put("lat", msgBody.getLat());
                bodyJson.put("lng", msgBody.getLng());
            } else if (EMMessage.Type.CMD == msgType) {
                // getMsgBody has no CMD branch, so this field is not read back there; CMD bodies
                // are parsed into the generic MsgBody.
                bodyJson.put("msgBody", ((CMDMsgBody) message.getMsgBody()).getMsgBody());
            }
        } catch (Exception e) {
            LogUtil.showLog("getPayloadJson error !", e);
        }
        return bodyJson.toString();
    }

    /**
     * Returns null when EXT is absent or is not a JSON object.
     */
    public static JSONObject getPayloadExt(JSONObject payload) {
        JSONObject ext = payload.optJSONObject(MsgConstants.EXT);
        return ext;
    }

    /**
     * Reads only the first element of bodies. For TXT with a first element {"type": t, "msg":
     * "hi"}, it returns a TextMsgBody holding "hi" with type t. Absent fields become "", 0 or
     * false; lat and lng become NaN through optDouble.
     */
    public static MsgBody getMsgBody(EMMessage.Type msgType, JSONObject payload) {
        JSONArray pBodies = payload.optJSONArray(MsgConstants.BODIES);
        // A missing array, or a first element that is not an object, gives an empty body of the
        // right class rather than null.
        if (pBodies == null) {
            return createEmptyMsgBody(msgType);
        }
        JSONObject body = pBodies.optJSONObject(0);
        if (body == null) {
            return createEmptyMsgBody(msgType);
        }
        String type = body.optString("type");
        if (EMMessage.Type.TXT == msgType) {
            String msg = body.optString("msg");
            TextMsgBody msgBody = new TextMsgBody(msg);
            msgBody.setType(type);
            return msgBody;
        } else if (EMMessage.Type.IMAGE == msgType) {
            ImageMsgBody imageMsgBody = new ImageMsgBody();
            imageMsgBody.setSendOriginalImage(body.optBoolean("sendOriginalImage"));
            imageMsgBody.setFile_length(body.optLong("file_length"));
            imageMsgBody.setUrl(body.optString("url"));
            imageMsgBody.setThumb(body.optString("thumb"));
            imageMsgBody.setFilename(body.optString("filename"));
            imageMsgBody.setSecret(body.optString("secret"));
            imageMsgBody.setOriginalLocPath(body.optString("OriginalLocPath"));
            imageMsgBody.setThumbLocPath(body.optString("thumbLocPath"));
            // add res type
            imageMsgBody.setResType(body.optString("mimeType"));
            // Size is created even without a size object, so the body never carries a null size.
            // It defaults to 0 by 0.
            Size size = new Size();
            JSONObject objSize = body.optJSONObject("size");
            if (objSize != null) {
                size.setHeight(objSize.optInt("height", 0));
                size.setWidth(objSize.optInt("width", 0));
            }
            imageMsgBody.setSize(size);
            imageMsgBody.setType(type);
            return imageMsgBody;
        } else if (EMMessage.Type.VOICE == msgType) {
            VoiceMsgBody voiceMsgBody = new VoiceMsgBody();
            voiceMsgBody.setFile_length(body.optLong("file_length"));
            voiceMsgBody.setFilename(body.optString("filename"));
            voiceMsgBody.setLength(body.optInt("length"));
            voiceMsgBody.setUrl(body.optString("url"));
            voiceMsgBody.setLocpath(body.optString("locpath"));
            voiceMsgBody.setSecret(body.optString("secret"));
            voiceMsgBody.setType(type);
            return voiceMsgBody;
        } else if (EMMessage.Type.FILE == msgType) {
            FileMsgBody fileMsgBody = new FileMsgBody();
            fileMsgBody.setFile_length(body.optLong("file_length"));
            fileMsgBody.setFilename(body.optString("filename"));
            fileMsgBody.setUrl(body.optString("url"));
            fileMsgBody.setLocpath(body.optString("locpath"));
            fileMsgBody.setSecret(body.optString("secret"));
            fileMsgBody.setType(type);
            return fileMsgBody;
        } else if (EMMessage.Type.VIDEO == msgType) {
            VideoMsgBody videoBody = new VideoMsgBody();
            videoBody.setFile_length(body.optLong("file_length"));
            videoBody.setFilename(body.optString("filename"));
            videoBody.setLength(body.optInt("length"));
            videoBody.setUrl(body.optString("url"));
            videoBody.setThumb(body.optString("thumb"));
            videoBody.setSecret(body.optString("secret"));
            videoBody.setThumb_secret(body.optString("thumb_secret"));
            videoBody.setVideoPath(body.optString("videoPath"));
            videoBody.setThumbPath(body.optString("thumbPath"));
            Size size = new Size();
            JSONObject objSize = body.optJSONObject("size");
            if (objSize != null) {
                size.setHeight(objSize.optInt("height", 0));
                size.setWidth(objSize.optInt("width", 0));
            }
            videoBody.setSize(size);
            videoBody.setType(type);
            return videoBody;
        } else if (EMMessage.Type.LOCATION == msgType) {
            LocationMsgBody locationBody = new LocationMsgBody();
            locationBody.setAddr(body.optString("addr"));
            locationBody.setLat(body.optDouble("lat"));
            locationBody.setLng(body.optDouble("lng"));
            locationBody.setType(type);
            return locationBody;
        }
        // CMD, NONE and any other type get an anonymous MsgBody that carries only the type string.
        MsgBody msgBody = new MsgBody() {
        };
        msgBody.setType(type);
        return msgBody;
    }

    /**
     * Builds a body with its default constructor. Unlike getMsgBody, it sets no type string.
     */
    private static MsgBody createEmptyMsgBody(EMMessage.Type msgType) {
        if (EMMessage.Type.TXT == msgType) {
            return new TextMsgBody();
        } else if (EMMessage.Type.IMAGE == msgType) {
            return new ImageMsgBody();
        } else if (EMMessage.Type.VOICE == msgType) {
            return new VoiceMsgBody();
        } else if (EMMessage.Type.FILE == msgType) {
            return new FileMsgBody();
        } else if (EMMessage.Type.VIDEO == msgType) {
            return new VideoMsgBody();
        } else if (EMMessage.Type.LOCATION == msgType) {
            return new LocationMsgBody();
        }
        return new MsgBody() {
        };
    }

    //接收 && 需要推送 && 未读 才计入未读数
    public static boolean unreadCountAdd(EMMessage message) {
        // A message built from JSON that has no push key counts here, because push defaults to
        // true in those parsers.
        return message.getDirection() == EMMessage.Direct.RECEIVE &&
                message.isPush() &&
                message.getMsgResultStatus() == EMMessage.ResultStatus.UNREAD;
    }

    /**
     * Blank or unparsable text gives 0. For example "42" gives 42, while "4.2", " 42" and values
     * beyond the long range all make Long.parseLong throw and give 0.
     */
    public static long strToLong(String str) {
        if (StringUtils.isBlank(str)) {
            return 0;
        }
        try {
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * Only an exact MSG_STATE_READED match counts as read. For a received message, null, empty or
     * any other value gives UNREAD. Any other direction, including null, is treated as sent and
     * gives SENDTO.
     */
    public static EMMessage.ResultStatus getResultStatus(EMMessage.Direct direction, String readStatus) {
        if (direction == EMMessage.Direct.RECEIVE) {
            if (MsgConstants.MSG_STATE_READED.equals(readStatus)) {
                return EMMessage.ResultStatus.READED;
            } else {
                return EMMessage.ResultStatus.UNREAD;
            }
        } else {
            if (MsgConstants.MSG_STATE_READED.equals(readStatus)) {
                return EMMessage.ResultStatus.READED;
            } else {
                return EMMessage.ResultStatus.SENDTO;
            }
        }
    }

    /**
     * Builds a new conversation from a list-result bean. Unread count, status, type and last
     * message are not set here; getMessage builds the latest message separately.
     */
    public static EMConversation getEMConversation(String imId, ConversationInfo info) {
        EMConversation conversation = new EMConversation();
        conversation.setImId(imId);
        conversation.setToImId(info.oppositeImId);
        conversation.setTime(info.latestMsgTime);
        conversation.setQuiet(info.quiet);
        conversation.setTopTime(info.toptime);
        conversation.setChatType(ChatType.toEnum(info.chatType));
        //是否撤回
        conversation.setLatestMsgIsRevoke(info.latestMsgIsRevoke);
        return conversation;
    }

    /**
     * Builds the conversation's latest message, with the id supplied by the caller. Any exception,
     * including an unparsable lastPayload, is logged and yields null, whereas msgBeanToMsg still
     * returns a message in that case.
     */
    public static EMMessage getMessage(String imId, long msgId, ConversationInfo info) {
        try {
            EMMessage.Type msgType = EMMessage.Type.toEnum(info.latestMsgType);
            if (msgType == EMMessage.Type.NONE) {
                return null;
            }
            EMMessage message = new EMMessage(msgType);
            message.setMsgId(msgId);
            message.setImId(imId);
            message.setMsgTime(info.latestMsgTime);
            message.setToImId(info.oppositeImId);
            message.setBussType(EMMessage.BussType.COMMON);
            message.setMsgStatus(EMMessage.Status.SUCCESS);
            message.setDirection(EMMessage.Direct.toEnum(info.direction));
            message.setRevoke(info.latestMsgIsRevoke);
            message.setMsgSenderImId(info.latestMsgSendImId);
            message.setChatType(ChatType.toEnum(info.chatType));
            if (message.getDirection() == EMMessage.Direct.SEND) {
                message.setMsgResultStatus(getResultStatus(EMMessage.Direct.SEND, info.oppositeRead));
            } else {
                // A received message's read state comes from the unread count. With unReadCnt 3 it
                // is UNREAD and not listened; with 0 it is READED and listened. Listened is left
                // unset for sent messages.
                message.setMsgResultStatus(info.unReadCnt > 0 ? EMMessage.ResultStatus.UNREAD : EMMessage.ResultStatus.READED);
                message.setListened(info.unReadCnt == 0);
            }
            JSONObject payloadJson = new JSONObject(info.lastPayload);
            MsgBody msgBody = getMsgBody(msgType, payloadJson);
            // Here push is read from the payload key isquiet, defaulting to true when the key is
            // absent.
            message.setPush(payloadJson.optInt("isquiet", 1) == 1 ? true : false);
            message.setMsgBody(msgBody);
            message.setPayLoadExt(getPayloadExt(payloadJson));
            return message;
        } catch (Exception e) {
            LogUtil.showLog("Utils:getMessage: failed! ");
        }
        return null;
    }

    /**
     * True when the conversation exists and either has no last message or its last id is strictly
     * smaller; a larger id counts as newer. A null conversation or an equal id gives false.
     */
    public static boolean isCanSaveConversationLast(EMMessage message, EMConversation conversation) {
        return (conversation != null && (conversation.getLastMessage() == null ||
                conversation.getLastMessage().getMsgId() < message.getMsgId()));
    }

    /**
     * True only for the same id, letting a caller update the stored last message in place rather
     * than replace it.
     */
    public static boolean isSameToConversationLast(EMMessage message, EMConversation conversation) {
        return conversation != null && conversation.getLastMessage() != null
                && conversation.getLastMessage().getMsgId() == message.getMsgId();
    }

    /**
     * Persist unless the message is an OPPOSITE business type, a command, or sent as TEMP. All
     * three conditions must pass.
     */
    public static boolean isSave(EMMessage message) {
        return message.getBussType() != EMMessage.BussType.OPPOSITE
                && message.getMsgType() != EMMessage.Type.CMD
                && message.getSendType() != EMMessage.SendType.TEMP;
    }

    /**
     * The conversation must not be null. Only FORMAL counts.
     */
    public static boolean isFormalConversation(EMConversation conversation) {
        return conversation.getStatus() == EMConversation.Status.FORMAL;
    }


    public static String getToImId(JSONObject data) {
        //优先取oppositeimid，没有则取旧的toimid
        String toImId = data.optString(MsgConstants.OPPOSITE_IMID, "");
        if (StringUtils.isBlank(toImId)) {
            // Returns "" when both keys are absent or blank.
            toImId = data.optString(MsgConstants.TOIMID, "");
        }
        return toImId;
    }

    /**
     * Changes only a received message that is UNREAD; READED messages and sent messages stay as
     * they are.
     */
    public static void markReceiveRead(EMMessage message) {
        if (message.getDirection() == EMMessage.Direct.RECEIVE && message.getMsgResultStatus() == EMMessage.ResultStatus.UNREAD) {
            message.setMsgResultStatus(EMMessage.ResultStatus.READED);
        }
    }

    /**
     * Changes only a sent message whose status is exactly UNREAD; READED and SENDTO stay as they
     * are.
     */
    public static void markSendRead(EMMessage message) {
        if (message.getDirection() == EMMessage.Direct.SEND && message.getMsgResultStatus() == EMMessage.ResultStatus.UNREAD) {
            message.setMsgResultStatus(EMMessage.ResultStatus.READED);
        }
    }


    /**
     * A regular file is checked with File before Q. From Q on, it is checked by opening it as a
     * file Uri through ContentResolver. Anything that is not an existing regular file, such as a
     * content Uri string, a directory or a missing path, is parsed as a Uri and must open to
     * count.
     */
    public static boolean fileExist(String path) {
        File file = new File(path);
        if (file.isFile()) {
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                return fileExist(Uri.fromFile(file));
            }
            return file.exists();
        }
        return fileExist(Uri.parse(path));
    }

    /**
     * Existence means openInputStream succeeded. Any exception gives false, and the finally block
     * still closes the stream, which may be null.
     */
    public static boolean fileExist(Uri uri) {
        InputStream is = null;
        try {
            ContentResolver resolver = ChatConfig.getContext().getContentResolver();
            is = resolver.openInputStream(uri);
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeSilently(is);
        }
        return true;
    }

    /**
     * Follows the same branching as fileExist. Before Q a regular file reports File.length(), and
     * every other case goes through the Uri overload.
     */
    public static long getFileLength(String path) {
        File file = new File(path);
        if (file.isFile()) {
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                return getFileLength(Uri.fromFile(file));
            }
            return file.length();
        }
        return getFileLength(Uri.parse(path));
    }

    public static long getFileLength(Uri uri) {
        InputStream is = null;
        try {
            ContentResolver resolver = ChatConfig.getContext().getContentResolver();
            is = resolver.openInputStream(uri);
            // available() reports the bytes readable without blocking, not a guaranteed total. Any
            // failure falls through to 0.
            return is.available();
        } catch (Exception e) {
        } finally {
            IoUtils.closeSilently(is);
        }
        return 0L;
    }

    public static String getName(String path) {
        File file = new File(path);
        if (file.isFile()) {
            return file.getName();
        }

        Uri uri = Uri.parse(path);
        String[] projection = new String[]{MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver contentResolver = ChatConfig.getContext().getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection,
                null, null, null);
        if (null != cursor) {
            try {
                // An empty result or a read error falls through to the path-based fallbacks. The
                // finally block closes the cursor even on the early return.
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }

        int i = path.lastIndexOf("/");
        // A "/" at index 0, as in "/abc", does not pass the check, so such a path falls through to
        // the timestamp name. A path ending in "/" yields "".
        if (0 < i) {
            return path.substring(i + 1);
        }

        return "" + System.currentTimeMillis();
    }
}
