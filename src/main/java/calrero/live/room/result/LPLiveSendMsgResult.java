package calrero.live.room.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Result of sending a message or leaving a group.
 */
public class LPLiveSendMsgResult extends BaseResult {
    public LPLiveSendMsgData data;
}
