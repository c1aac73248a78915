package calrero.live.room.bean;

/**
 * Pushed when the group or one member is muted or unmuted (events 103-106).
 */
public class LPLiveChatGroupBannedInfo {
    public long groupChatId;
    public String roomMemberId;
}
