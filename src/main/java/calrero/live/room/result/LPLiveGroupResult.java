package calrero.live.room.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Result of entering a chat group.
 */
public class LPLiveGroupResult extends BaseResult {
    public LPLiveGroupInfo data;
}
