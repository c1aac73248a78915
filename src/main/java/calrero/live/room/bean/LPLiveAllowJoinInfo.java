package calrero.live.room.bean;

/**
 * Pushed when the host lets a member join the room (event 205).
 */
public class LPLiveAllowJoinInfo {
    public long taskId;
    public int roomId;
    public String roomMemberId;
    public boolean mute;
    public int role;
    public int status;
    public String streamId;
}
