/*
 * Holds the state of one conversation between a local id and a peer id: type, status, unread
 * count, timestamps, quiet flag, JSON info and local ext, plus the last message and a lazily
 * created message cache. Identity is the imId and toImId pair used by equals and hashCode.
 * setLastMessage keeps the conversation time at the newest message time it has seen and feeds each
 * message into the cache. getTime fills in a missing time on first read. setConversation merges
 * display state from another instance without touching identity or message fields.
 */
package com.calrero.swift.emchat.message;

import com.calrero.swift.emchat.message.cache.MsgCache;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话类
 *
 */
public class EMConversation {

    //本端专属id
    private String imId;

    //对方专属id
    private String toImId;

    private ChatType chatType;

    /**
     * 默认是正式会话
     */
    private Status status = Status.FORMAL;

    private Type type = Type.NORMAL;

    //未读消息数
    private int unreadCount;

    //会话时间
    private long time;

    //置顶时间
    private long topTime;

    //是否免打扰
    private boolean isQuiet;

    //最后一条消息
    private EMMessage lastMessage;

    //会话信息
    private JSONObject conversationInfo;

    //本地ext
    private JSONObject ext;
    //会话是否打开
    private boolean isOpen;

    //消息缓存
    private MsgCache msgCache;

    public boolean latestMsgIsRevoke;//最后一条消息是否为撤回消息

    public boolean isLatestMsgIsRevoke() {
        return latestMsgIsRevoke;
    }

    public void setLatestMsgIsRevoke(boolean latestMsgIsRevoke) {
        this.latestMsgIsRevoke = latestMsgIsRevoke;
    }

    public String getImId() {
        return imId;
    }

    void setImId(String imId) {
        this.imId = imId;
    }

    public String getToImId() {
        return toImId;
    }

    void setToImId(String toImId) {
        this.toImId = toImId;
    }

    public ChatType getChatType() {
        return chatType;
    }

    void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }


    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Negative counts are clamped, so setUnreadCount(-3) stores 0.
     */
    public void setUnreadCount(int unreadCount) {
        if (unreadCount < 0) {
            this.unreadCount = 0;
        } else {
            this.unreadCount = unreadCount;
        }
    }

    //为了计算getTime
    public long getLastMsgTime() {
        if (lastMessage == null) {
            return 0;
        } else {
            return lastMessage.getMsgTime();
        }
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Fallback chain that also stores its result: a zero time takes the last message time, and if
     * that is also zero, the current clock. For example, time 0 with a last message at 1500
     * returns and keeps 1500, so later calls stay stable.
     */
    public long getTime() {
        if (time == 0) {
            time = getLastMsgTime();
        }
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        return time;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public boolean isQuiet() {
        return isQuiet;
    }

    public void setQuiet(boolean quiet) {
        isQuiet = quiet;
    }

    public EMMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * The first non-null message sets time outright, and later ones only raise it, so time 2000
     * followed by a message at 1800 stays 2000. Each non-null message is also added to the cache.
     * A null argument clears lastMessage but leaves time and the cache unchanged.
     */
    void setLastMessage(EMMessage lastMessage) {
        if (lastMessage != null) {
            if (this.lastMessage == null) {
                this.time = lastMessage.getMsgTime();
            } else {
                if (this.time < lastMessage.getMsgTime()) {
                    this.time = lastMessage.getMsgTime();
                }
            }
            getMsgCache().add(lastMessage);
        }
        this.lastMessage = lastMessage;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public JSONObject getConversationInfo() {
        return conversationInfo;
    }

    public void setConversationInfo(JSONObject conversationInfo) {
        this.conversationInfo = conversationInfo;
    }

    public void setConversationInfo(String conversationInfo) throws JSONException {
        this.conversationInfo = new JSONObject(conversationInfo);
    }

    public JSONObject getLocalExt() {
        return ext;
    }

    public void setLocalExt(JSONObject ext) {
        this.ext = ext;
    }

    public void setLocalExt(String ext) throws JSONException {
        this.ext = new JSONObject(ext);
    }

    /**
     * Created on first use, so a conversation that never receives a message carries no cache.
     */
    MsgCache getMsgCache() {
        if (msgCache == null) {
            msgCache = new MsgCache();
        }
        return msgCache;
    }

    /**
     * Copies only time, top time, quiet flag, info, ext and the revoke flag; ids, chat type,
     * status, type, unread count and last message stay as they were. Info and ext are shared
     * references, and calling getTime on the source may first store a fallback time there.
     */
    void setConversation(EMConversation conversation) {
        this.time = conversation.getTime();
        this.topTime = conversation.getTopTime();
        this.isQuiet = conversation.isQuiet();
        this.conversationInfo = conversation.getConversationInfo();
        this.ext = conversation.getLocalExt();
        this.latestMsgIsRevoke = conversation.isLatestMsgIsRevoke();
    }

    public Type getType() {
        return type;
    }

    void setType(Type type) {
        this.type = type;
    }

    boolean isOpen() {
        return isOpen;
    }

    void setOpen(boolean open) {
        isOpen = open;
    }

    public enum Type {
        NORMAL("0"),
        CUSTOM("1");

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Only "0" gives NORMAL; any other string, including null, gives CUSTOM.
         */
        public static Type toEnum(String value) {
            if ("0".equals(value)) {
                return NORMAL;
            }
            return CUSTOM;
        }
    }



    public enum Status {
        FORMAL(0),
        TEMP(1);

        private int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 0 gives FORMAL; every other number gives TEMP.
         */
        public static Status toEnum(int value) {
            if (value == 0) {
                return FORMAL;
            }
            return TEMP;
        }
    }

    /**
     * Two conversations are equal when both ids match, whatever their other fields, so a set or
     * map keyed by conversation holds one entry per id pair.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EMConversation that = (EMConversation) o;
        return (Objects.equals(imId, that.imId) && Objects.equals(toImId, that.toImId));
    }



    @Override
    public int hashCode() {
        return Objects.hash(imId, toImId);
    }
}
