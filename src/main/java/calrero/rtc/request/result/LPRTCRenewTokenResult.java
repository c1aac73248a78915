/*
 * Reply body of the token renewal call; RequestMode passes data on only when flag is 1.
 */
package calrero.rtc.request.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import calrero.rtc.param.LPRTCRenewTokenInfo;

/**
 * 功能:续延token结果
 */
public class LPRTCRenewTokenResult extends BaseResult {

    public LPRTCRenewTokenInfo data;
}
