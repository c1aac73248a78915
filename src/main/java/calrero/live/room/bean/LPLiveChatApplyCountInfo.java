package calrero.live.room.bean;

/**
 * Pushed when the count of members applying to join changes (event 209).
 */
public class LPLiveChatApplyCountInfo {
    public long taskId;
    public int roomId;
    public String roomMemberId;
    public int applyMemberCnt;
}
