package calrero.live.room.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * Result of the IM login info request.
 */
public class LPLiveLoginTXIMResult extends BaseResult {
    public LPLiveLoginTXIMInfo data;
}
