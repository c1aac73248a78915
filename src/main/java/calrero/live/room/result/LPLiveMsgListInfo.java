package calrero.live.room.result;

import java.util.List;

/**
 * A page of history messages with the id to page from and the total count.
 */
public class LPLiveMsgListInfo {
    public List<LPLiveMsgInfo> dataList;
    public long lastId;
    public int totalRows;
}
