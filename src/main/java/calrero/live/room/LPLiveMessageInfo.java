package calrero.live.room;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of history messages, with the paging id and the total count the server reported.
 */
public class LPLiveMessageInfo {
    public long lastId;
    public int totalRows;
    public List<LPLiveMessage> messages = new ArrayList<>();
}
