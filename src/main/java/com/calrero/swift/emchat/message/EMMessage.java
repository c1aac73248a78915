/*
 * Models one chat message (ids, time, direction, status, type, body and JSON extras) and builds
 * outgoing messages from parameter objects. Each static factory first checks its own input, then
 * calls createMessage to validate the two ids and copy the shared fields, and finally attaches a
 * body tagged with the type's string value. The nested enums turn stored string codes into
 * constants and back; ResultStatus needs the direction code to read its own codes. Listeners are
 * held through weak references, and equality depends only on msgId.
 */
package com.calrero.swift.emchat.message;

import android.text.TextUtils;

import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.listener.LPEMMessageChangeListener;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.body.CMDMsgBody;
import com.calrero.swift.emchat.message.body.FileMsgBody;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.LocationMsgBody;
import com.calrero.swift.emchat.message.body.MsgBody;
import com.calrero.swift.emchat.message.body.Size;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.emchat.message.body.VideoMsgBody;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.calrero.swift.emchat.message.param.CmdMsgParam;
import com.calrero.swift.emchat.message.param.FileMsgParam;
import com.calrero.swift.emchat.message.param.ImageMsgFromUrlParam;
import com.calrero.swift.emchat.message.param.ImageMsgParam;
import com.calrero.swift.emchat.message.param.LocationMsgParam;
import com.calrero.swift.emchat.message.param.MsgParam;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.emchat.message.param.VideoMsgParam;
import com.calrero.swift.emchat.message.param.VoiceMsgParam;
import com.calrero.swift.emchat.utils.ImageUtils;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * im消息基类
 *
 */
public class EMMessage {

    /**
     * Only field read by equals and hashCode. No factory here sets it, so it stays 0 until
     * setMsgId runs, and any two messages still at 0 compare equal.
     */
    private long msgId;

    /**
     * 0 means unset; getMsgTime fills it in on first read.
     */
    private long msgTime;

    private boolean isListened;

    private Status msgStatus;

    /**
     * Factories start this at NONE. ResultStatus.toValue needs the direction code to turn it into
     * a stored string.
     */
    private EMMessage.ResultStatus msgResultStatus;

    private Type msgType;

    private String imId;

    private String toImId;

    private Direct direction;

    /**
     * May be null internally, but getPayLoadExt creates an empty object on demand, so callers of
     * the getter never see null.
     */
    private JSONObject payLoadExt;

    /**
     * Unlike payLoadExt, getLocalExt returns this as is, so it can be null.
     */
    private JSONObject ext;  //本地使用的ext

    private MsgBody msgBody;

    private boolean isPush;

    private BussType bussType;

    private ChatType chatType;

    private SendType sendType;

    /**
     * createMessage sets this to the sender's imId; the setter stores null as an empty string.
     */
    private String msgSenderImId;

    private JSONObject baseInfo;

    /**
     * Defaults for a bare message. createMessage overwrites bussType, chatType, status and
     * sendType from the param, but direction stays SEND for every factory-built message.
     */
    public EMMessage(Type msgType) {
        this.msgType = msgType;
        this.bussType = BussType.COMMON;
        this.direction = Direct.SEND;
        this.chatType = ChatType.SINGLE;
        this.msgStatus = Status.CREATE;
        this.sendType = SendType.NORMAL;
    }

    /**
     * Logs on each read as well as each write.
     */
    public String getMsgSenderImId() {
        LogUtil.showLog("GROUP_TALK >> get message sender imid: ", msgSenderImId);
        return msgSenderImId;
    }

    public void setMsgSenderImId(String msgSenderImId) {
        LogUtil.showLog("GROUP_TALK >> set message sender imid: ", msgSenderImId);
        this.msgSenderImId = msgSenderImId == null ? "" : msgSenderImId;
    }

    public long getMsgId() {
        return msgId;
    }

    protected void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    /**
     * The time is fixed lazily. A message built at T and first read at T+5s reports T+5s, and
     * every later read returns that same value. toString reads the field directly and may show 0.
     */
    public long getMsgTime() {
        if (msgTime == 0) {
            msgTime = System.currentTimeMillis();
        }
        return msgTime;
    }

    protected void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isListened() {
        return isListened;
    }

    public void setListened(boolean isListened) {
        this.isListened = isListened;
    }

    public Status getMsgStatus() {
        return msgStatus;
    }

    protected void setMsgStatus(Status msgStatus) {
        this.msgStatus = msgStatus;
    }

    public EMMessage.ResultStatus getMsgResultStatus() {
        return msgResultStatus;
    }

    protected void setMsgResultStatus(EMMessage.ResultStatus msgResultStatus) {
        this.msgResultStatus = msgResultStatus;
    }

    public Type getMsgType() {
        return msgType;
    }

    public BussType getBussType() {
        return bussType;
    }

    protected void setBussType(BussType bussType) {
        this.bussType = bussType;
    }

    public String getImId() {
        return imId;
    }

    protected void setImId(String imId) {
        this.imId = imId;
    }

    public String getToImId() {
        return toImId;
    }

    protected void setToImId(String toImId) {
        this.toImId = toImId;
    }

    public Direct getDirection() {
        return direction;
    }

    protected void setDirection(Direct direction) {
        this.direction = direction;
    }

    public JSONObject getLocalExt() {
        return this.ext;
    }

    public void setLocalExt(JSONObject ext) {
        this.ext = ext;
    }

    /**
     * The string is parsed before the assignment, so malformed JSON throws JSONException and
     * leaves the previous ext in place.
     */
    public void setLocalExt(String ext) throws JSONException {
        this.ext = new JSONObject(ext);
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
     * As with setLocalExt(String), a parse failure keeps the old payLoadExt.
     */
    public void setPayLoadExt(String ext) throws JSONException {
        this.payLoadExt = new JSONObject(ext);
    }

    /**
     * The created object is stored, so changes made to the returned JSONObject persist on the
     * message.
     */
    public JSONObject getPayLoadExt() {
        if (payLoadExt == null) {
            payLoadExt = new JSONObject();
        }
        return payLoadExt;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public SendType getSendType() {
        return sendType;
    }

    protected void setSendType(SendType sendType) {
        this.sendType = sendType;
    }

    public JSONObject getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(JSONObject baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Weak, so the message does not keep the listener alive. The getter returns null if no
     * listener was set or the listener has been collected.
     */
    private WeakReference<LPEMMessageSendListener> sendListener;

    public LPEMMessageSendListener getSendListener() {
        if (sendListener != null) {
            return sendListener.get();
        }
        return null;
    }

    /**
     * Passing null stores a reference to null, so getSendListener then returns null.
     */
    public void setSendListener(LPEMMessageSendListener sendListener) {
        this.sendListener = new WeakReference<>(sendListener);
    }

    private WeakReference<LPEMMessageChangeListener> changeListener;

    public LPEMMessageChangeListener getChangeListener() {
        if (changeListener != null) {
            return changeListener.get();
        }
        return null;
    }

    public void setChangeListener(LPEMMessageChangeListener changeListener) {
        this.changeListener = new WeakReference<LPEMMessageChangeListener>(changeListener);
    }

    /**
     * Only the protected setter changes this; no factory sets it.
     */
    private boolean isRevoke;

    public boolean isRevoke() {
        return isRevoke;
    }

    protected void setRevoke(boolean revoke) {
        isRevoke = revoke;
    }

    /**
     * Changes only the result status field; no listener is called here.
     */
    public void markReaded() {
        this.setMsgResultStatus(EMMessage.ResultStatus.READED);
    }

    /**
     * A null text is rejected, but an empty text passes. A null param object fails with a
     * NullPointerException rather than EMMessageException.
     */
    public static final EMMessage createTextMessage(TextMsgParam textParam)
            throws EMMessageException {
        if (textParam.getText() == null) {
            throw new EMMessageException("text can not be null !");
        }
        EMMessage msg = createMessage(Type.TXT, textParam);
        TextMsgBody msgBody = new TextMsgBody(textParam.getText());
        msgBody.setType(Type.TXT.getValue());
        msg.setMsgBody(msgBody);
        return msg;
    }

    public static final EMMessage createImageMessage(ImageMsgParam imgParam) throws EMMessageException{
        if (imgParam.getImagePath() == null) {
            throw new EMMessageException("imagePath can not be null !");
        }

        // Path checks run before createMessage, so if both the path and the ids are bad, the path
        // error is the one reported.
        if (!Utils.fileExist(imgParam.getImagePath())) {
            throw new EMMessageException("imagePath can not exist !");
        }

        EMMessage msg = createMessage(Type.IMAGE, imgParam);
        ImageMsgBody msgBody = new ImageMsgBody(imgParam.getImagePath());
        // The local thumbnail is the full image path itself; no separate thumbnail is made.
        msgBody.setThumbLocPath(imgParam.getImagePath());
        // ImageUtils.imgInfo returns an int array whose first two entries become the body's Size.
        int[] res = ImageUtils.imgInfo(imgParam.getImagePath());
        Size size = new Size(res[0], res[1]);
        msgBody.setSize(size);
        msgBody.setType(Type.IMAGE.getValue());
        msg.setMsgBody(msgBody);
        return msg;
    }

    /**
     * Only this factory checks the param object itself for null. No local file is involved, so
     * there is no existence check.
     */
    public static final EMMessage createImageFromUrlMessage(ImageMsgFromUrlParam imgUrlParam) throws EMMessageException {
        if(imgUrlParam == null || imgUrlParam.getUrl() == null){
            throw new EMMessageException("url can not be null !");
        }
        EMMessage msg = createMessage(Type.IMAGE, imgUrlParam);
        // URL, size and resource type pass straight into the body unchanged.
        ImageMsgBody msgBody = new ImageMsgBody(imgUrlParam.getUrl(), imgUrlParam.getSize(), imgUrlParam.getResType());
        msgBody.setType(Type.IMAGE.getValue());
        msg.setMsgBody(msgBody);
        return msg;
    }

    public static final EMMessage createFileMessage(FileMsgParam fileParam)throws EMMessageException{
        if (fileParam.getFilePath() == null) {
            throw new EMMessageException("filePath not be null !");
        }
        if(!Utils.fileExist(fileParam.getFilePath())){
            throw new EMMessageException("filePath not exist !");
        }
        EMMessage msg = createMessage(Type.FILE, fileParam);
        FileMsgBody msgBody = new FileMsgBody(fileParam.getFilePath());
        msgBody.setType(Type.FILE.getValue());
        msg.setMsgBody(msgBody);
        return msg;
    }

    /**
     * Only the ids are validated (inside createMessage); latitude, longitude and address are taken
     * as given.
     */
    public static final EMMessage createLocationMessage(LocationMsgParam locParam)throws EMMessageException{
        EMMessage msg = createMessage(Type.LOCATION, locParam);
        LocationMsgBody msgBody = new LocationMsgBody(locParam.getLatitude(), locParam.getLongitude(), locParam.getLocationAddress());
        msgBody.setType(Type.LOCATION.getValue());
        msg.setMsgBody(msgBody);
        return msg;
    }

    public static final EMMessage createVideoMessage(VideoMsgParam videoParam) throws EMMessageException {

        if (videoParam.getVideoPath() == null) {
            throw new EMMessageException("videoFile not be null !");
        }
        if (!Utils.fileExist(videoParam.getVideoPath())) {
            throw new EMMessageException("videoFile not exist !");
        }
        EMMessage msg = createMessage(Type.VIDEO, videoParam);
        // A thumbnail is generated when none is given or the given file is missing. It is produced
        // from the video with the 200, 200 arguments and written back into the caller's param
        // object, which the body then reads.
        if (videoParam.getThumpImgPath() == null || !Utils.fileExist(videoParam.getThumpImgPath())) {
            videoParam.setThumpImgPath(ImageUtils.saveVideoThumb(videoParam.getVideoPath()
                    ,videoParam.getImId()
                    ,videoParam.getToImId()
                    , 200, 200));
        }
        VideoMsgBody msgBody = new VideoMsgBody(videoParam.getVideoPath(),
                videoParam.getThumpImgPath(), videoParam.getDuration());
        msgBody.setType(Type.VIDEO.getValue());
        msg.setMsgBody(msgBody);
        return msg;
    }

    /**
     * checkImId runs here before the file checks and again inside createMessage. Unlike the other
     * file factories, an id error is reported ahead of a missing voice file.
     */
    public static EMMessage createVoiceMessage(VoiceMsgParam voiceParam) throws EMMessageException {
        checkImId(voiceParam.getImId(), voiceParam.getToImId());
        if (voiceParam.getVoiceFile() == null) {
            throw new EMMessageException("voiceFile  not be null !");
        }
        // The voice arrives as a File object rather than a path string, so existence is checked
        // through File.exists.
        if (!voiceParam.getVoiceFile().exists()) {
            throw new EMMessageException("voiceFile  not exist !");
        }
        EMMessage msg = createMessage(Type.VOICE, voiceParam);
        VoiceMsgBody msgBody = new VoiceMsgBody(voiceParam.getVoiceFile(), voiceParam.getDuration());
        msgBody.setType(Type.VOICE.getValue());
        msg.setMsgBody(msgBody);
        return msg;
    }

    /**
     * The body's type comes from the param, not from Type.CMD's value as in the other factories,
     * and no fields are validated beyond the ids.
     */
    public static final EMMessage createCMDMessage(CmdMsgParam cmdMsgParam) throws EMMessageException {
        EMMessage msg = createMessage(Type.CMD, cmdMsgParam);
        CMDMsgBody msgBody = new CMDMsgBody();
        msgBody.setType(cmdMsgParam.getType());
        msgBody.setMsgBody(cmdMsgParam.getMsgBody());
        msg.setMsgBody(msgBody);
        return msg;
    }

    /**
     * Shared by every factory: it validates the ids, then copies the send type, business type,
     * push flag and chat type from the param onto a fresh message.
     */
    private static final EMMessage createMessage(Type type, MsgParam msgParam) throws EMMessageException {
        checkImId(msgParam.getImId(), msgParam.getToImId());
        EMMessage msg = new EMMessage(type);
        msg.setImId(msgParam.getImId());
        msg.setToImId(msgParam.getToImId());
        msg.setMsgStatus(Status.CREATE);
        msg.setSendType(msgParam.getSendType());
        msg.setBussType(msgParam.getBussType());
        msg.setPush(msgParam.isPush());
        msg.setChatType(msgParam.getChatType());
        // NONE marks a message that has not yet been sent or received.
        msg.setMsgResultStatus(ResultStatus.NONE);
        //默认为消息的发送方
        msg.setMsgSenderImId(msgParam.getImId());
        return msg;
    }

    /**
     * TextUtils.isEmpty rejects both null and empty ids. The equality test is case-sensitive, so
     * "a" and "a" throw, while "a" and "A" pass.
     */
    private static void checkImId(String imId, String toImId) throws EMMessageException {
        if (TextUtils.isEmpty(imId)) {
            throw new EMMessageException("imId can not be null !");
        }
        if (TextUtils.isEmpty(toImId)) {
            throw new EMMessageException("toImId can not be null !");
        }
        if (imId.equals(toImId)) {
            throw new EMMessageException("imId can not equals toImId !");
        }
    }

    /**
     * 消息类型
     */
    public enum Type {
        TXT("txt"),
        IMAGE("img"),
        VIDEO("video"),
        LOCATION("loc"),
        VOICE("audio"),
        FILE("file"),
        CMD("cmd"),
        NONE("");

        private String value;

        private Type(String d) {
            value = d;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches the exact value string; null or any unknown code returns NONE.
         */
        public static Type toEnum(String d) {
            if (TXT.getValue().equals(d)) {
                return TXT;
            } else if (IMAGE.getValue().equals(d)) {
                return IMAGE;
            } else if (VIDEO.getValue().equals(d)) {
                return VIDEO;
            } else if (LOCATION.getValue().equals(d)) {
                return LOCATION;
            } else if (VOICE.getValue().equals(d)) {
                return VOICE;
            } else if (FILE.getValue().equals(d)) {
                return FILE;
            } else if (CMD.getValue().equals(d)) {
                return CMD;
            }
            return NONE;
        }
    }

    /**
     * 消息收发方向
     */
    public enum Direct {
        SEND("0"),
        RECEIVE("1");

        private String value;

        private Direct(String d) {
            value = d;
        }

        public String getValue() {
            return value;
        }

        /**
         * Only "0" maps to SEND; every other input, including null, becomes RECEIVE.
         */
        public static Direct toEnum(String d) {
            if (SEND.getValue().equals(d)) {
                return SEND;
            } else {
                return RECEIVE;
            }
        }

    }


    /**
     * 消息发送状态
     */
    public enum Status {
        CREATE("0"), PROGRESS("1"), SUCCESS("2"), FAILED("3");

        private String value;

        private Status(String d) {
            value = d;
        }

        public String getValue() {
            return value;
        }

        /**
         * "0", null and unknown codes all fall through to CREATE.
         */
        public static Status toEnum(String d) {
            if (PROGRESS.getValue().equals(d)) {
                return PROGRESS;
            } else if (SUCCESS.getValue().equals(d)) {
                return SUCCESS;
            } else if (FAILED.getValue().equals(d)) {
                return FAILED;
            }
            return CREATE;
        }
    }

    /**
     * 消息具体接收,发送状态(维护两个字段)
     */
    public enum ResultStatus {
        NONE,
        SENDTO,
        ACKED,
        UNREAD,
        READED;

        /**
         * d is a Direct code and s is the stored status code; a blank s counts as "0". Sent
         * messages use four codes and received ones use two, so the same s can mean different
         * things. With d="0", s="3" gives READED; with d="1", s="3" falls back to UNREAD; with
         * d="1", s="" becomes "0" and gives UNREAD.
         */
        public static ResultStatus toEnum(String d, String s) {
            if(StringUtils.isBlank(s)){
                s = "0";
            }
            if (Direct.toEnum(d) == Direct.SEND) {
                if ("0".equals(s)) {
                    return SENDTO;
                } else if ("1".equals(s)) {
                    return ACKED;
                } else if ("2".equals(s)) {
                    return UNREAD;
                } else if ("3".equals(s)) {
                    return READED;
                }
                return ResultStatus.SENDTO;
            } else {
                if ("0".equals(s)) {
                    return UNREAD;
                } else if ("1".equals(s)) {
                    return READED;
                }
                return ResultStatus.UNREAD;
            }
        }

        /**
         * This is the inverse of toEnum on each direction's scale. Values outside that scale
         * return an empty string. Example: for d="1" and ACKED the result is empty, and
         * toEnum("1", that) treats it as "0" and reads back UNREAD.
         */
        public static String toValue(String d, ResultStatus rs) {
            if (Direct.toEnum(d) == Direct.SEND) {
                if (rs == SENDTO) {
                    return "0";
                } else if (rs == ACKED) {
                    return "1";
                } else if (rs == UNREAD) {
                    return "2";
                } else if (rs == READED) {
                    return "3";
                }
            } else {
                if (rs == UNREAD) {
                    return "0";
                } else if (rs == READED) {
                    return "1";
                }
            }
            return "";
        }

    }

    public enum BussType {
        SELF("0"), OPPOSITE("1"), COMMON("2");

        private String value;

        private BussType(String d) {
            value = d;
        }

        public String getValue() {
            return value;
        }

        /**
         * Codes other than "0" and "1", including null, return COMMON, the constructor's default.
         */
        public static BussType toEnum(String d) {
            if (SELF.getValue().equals(d)) {
                return SELF;
            } else if (OPPOSITE.getValue().equals(d)) {
                return OPPOSITE;
            }
            return COMMON;
        }
    }

    public enum SendType {
        NORMAL("0"), LOCAL("1"), TEMP("2");

        private String value;

        private SendType(String d) {
            value = d;
        }

        public String getValue() {
            return value;
        }

        /**
         * Unknown or null codes map to TEMP, not to the constructor default NORMAL.
         */
        public static SendType toEnum(String d) {
            if (NORMAL.getValue().equals(d)) {
                return NORMAL;
            } else if (LOCAL.getValue().equals(d)) {
                return LOCAL;
            }
            return TEMP;
        }
    }

    /**
     * The classes must match exactly, so a subclass instance never equals an EMMessage even when
     * the ids are the same.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EMMessage message = (EMMessage) o;
        return msgId == message.msgId;
    }

    /**
     * Hashes only msgId, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(msgId);
    }

    /**
     * The listener fields print as WeakReference objects, not as the listeners they point to.
     */
    @Override
    public String toString() {
        return "EMMessage{" +
                "msgId=" + msgId +
                ", msgTime=" + msgTime +
                ", isListened=" + isListened +
                ", msgStatus=" + msgStatus +
                ", msgResultStatus=" + msgResultStatus +
                ", msgType=" + msgType +
                ", imId='" + imId + '\'' +
                ", toImId='" + toImId + '\'' +
                ", direction=" + direction +
                ", payLoadExt=" + payLoadExt +
                ", ext=" + ext +
                ", msgBody=" + msgBody +
                ", isPush=" + isPush +
                ", bussType=" + bussType +
                ", chatType=" + chatType +
                ", sendType=" + sendType +
                ", sendListener=" + sendListener +
                ", changeListener=" + changeListener +
                '}';
    }
}
