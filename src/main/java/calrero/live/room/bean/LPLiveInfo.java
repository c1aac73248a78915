package calrero.live.room.bean;

/**
 * The live task a broadcast event (start, end, cancel, push flow) is about.
 */
public class LPLiveInfo {
    public long taskId;
    public String roomMemberId;
}
