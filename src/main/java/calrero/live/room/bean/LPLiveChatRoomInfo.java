package calrero.live.room.bean;

/**
 * The room and member an event is about (apply, remove, mute, admin).
 */
public class LPLiveChatRoomInfo {
    public long taskId;
    public int roomId;
    public String roomMemberId;
}
