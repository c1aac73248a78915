package calrero.live.room.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Result of the history message request.
 */
public class LPLiveMsgResult extends BaseResult {
    public LPLiveMsgListInfo data;
}
