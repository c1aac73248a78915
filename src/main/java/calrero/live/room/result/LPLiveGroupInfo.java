package calrero.live.room.result;

import java.util.List;

/**
 * The entered chat group: its id, the heartbeat interval (seconds) and the IM messages to send.
 */
public class LPLiveGroupInfo {
    public long groupChatId;
    public int intervalTime;
    public List<LPLiveSendMsgInfo> sendMessageInfoList;
}
