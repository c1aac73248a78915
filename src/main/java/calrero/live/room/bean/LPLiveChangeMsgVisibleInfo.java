package calrero.live.room.bean;

/**
 * Pushed when a message's visibility changes (event 109).
 */
public class LPLiveChangeMsgVisibleInfo {
    public long groupChatId;
    public long messageId;
    public int visibleType;
    public long userMappingId;
}
