/*
 * Base for display models of chat messages. Its fields can only be set by ModelBuilder.setModel,
 * which a subclass builder calls on a new instance. By default a model is a push, COMMON, NORMAL
 * group-chat message with the chat extension type.
 */
package calrero.live.room.model;

import calrero.live.room.ChatType;
import calrero.live.room.LPLiveMessage;

import org.json.JSONObject;

/**
 * <p>Description: 消息类型Model父类,用于消息展示</p>
 */

public abstract class LPLiveMsgModel {
    private boolean isPush = true;
    private LPLiveMessage.BussType bussType = LPLiveMessage.BussType.COMMON; // 消息业务类型,默认为普通消息类型
    private LPLiveMessage.SendType sendType = LPLiveMessage.SendType.NORMAL; // 消息发送类型,默认为普通消息
    /**
     * setModel does not copy this, so every model built through ModelBuilder stays a group chat.
     */
    private ChatType chatType = ChatType.GROUP;
    private String extType = LPLiveMessage.MESSAGE_EXT_TYPE_CHAT;

    /**
     * ModelBuilder has no setters for bizType, bizData, bsData and reply, so setModel copies null
     * into each of them.
     */
    private String bizType;
    private JSONObject bizData;
    private JSONObject bsData;
    private JSONObject reply; //回复的消息


    public boolean isPush() {
        return isPush;
    }

    public LPLiveMessage.BussType getBussType() {
        return bussType;
    }

    public LPLiveMessage.SendType getSendType() {
        return sendType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getExtType() {
        return extType;
    }

    public String getBizType() {
        return bizType;
    }

    public JSONObject getBizData() {
        return bizData;
    }

    public JSONObject getBsData() {
        return bsData;
    }
    public JSONObject getReply() {
        return reply;
    }

    /**
     * The self-typed T lets setBussType return the subclass builder so calls can be chained; the
     * cast to T is unchecked.
     */
    public abstract static class ModelBuilder<T extends ModelBuilder, E extends LPLiveMsgModel> {
        private boolean isPush = true;
        private LPLiveMessage.BussType bussType = LPLiveMessage.BussType.COMMON; // 消息业务类型,默认为普通消息类型
        private LPLiveMessage.SendType sendType = LPLiveMessage.SendType.NORMAL; // 消息发送类型,默认为普通消息
        private String extType = LPLiveMessage.MESSAGE_EXT_TYPE_CHAT; // 消息拓展类型字段

        private String bizType;
        private JSONObject bizData;
        private JSONObject bsData;
        private JSONObject reply;

        public T setBussType(LPLiveMessage.BussType bussType) {
            this.bussType = bussType;
            return (T) this;
        }

        /**
         * Copies every builder field onto the model except chatType; fields the caller never set
         * keep their defaults.
         */
        protected void setModel(LPLiveMsgModel model) {
            model.isPush = this.isPush;
            model.bussType = this.bussType;
            model.sendType = this.sendType;
            model.extType = this.extType;
            model.bizType = this.bizType;
            model.bizData = this.bizData;
            model.bsData = this.bsData;
            model.reply = this.reply;
        }
    }
}
