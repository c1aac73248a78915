package calrero.live.room.result;

/**
 * One stored message of a group's history; message is the payload JSON.
 */
public class LPLiveMsgInfo {
    public String msgType;
    public long messageId;
    public long groupChatId;
    public String userId;
    public boolean mySelf;
    public long createTime;
    public String message;
    public String nickname;
    public String avatarUrl;
    public String extraInfo;
}
