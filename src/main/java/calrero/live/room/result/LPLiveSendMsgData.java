package calrero.live.room.result;

import java.util.List;

/**
 * A sent message as saved by the server, and the IM messages to send for it.
 */
public class LPLiveSendMsgData {
    public long messageId;
    public long createTime;
    public List<LPLiveSendMsgInfo> sendMessageInfoList;
}
