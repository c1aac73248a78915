package calrero.live.room.bean;

/**
 * A group's id and member counts, pushed when members enter or leave.
 */
public class LPLiveChatGroupInfo {
    public long groupChatId;
    public int groupCurNum;
    public int groupTotalNum;
}
