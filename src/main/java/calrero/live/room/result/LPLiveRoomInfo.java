package calrero.live.room.result;

import java.util.List;

/**
 * The room's information: the IM messages the room asks to send on arrival.
 */
public class LPLiveRoomInfo {
    public List<LPLiveSendMsgInfo> sendMessageInfoList;
}
