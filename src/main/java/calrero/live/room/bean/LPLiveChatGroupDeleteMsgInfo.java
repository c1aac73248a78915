package calrero.live.room.bean;

/**
 * Pushed when a message is deleted from the group (event 107).
 */
public class LPLiveChatGroupDeleteMsgInfo {
    public long groupChatId;
    public long delMessageId;
}
