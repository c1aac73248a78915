/*
 * Sends one ChannelOPDataParam to TDBaseUrlConstants.GATE_WAY_INTELLIGENT_PACKET through
 * NetOperate with the application context, then passes the result, parsed as BaseResult, to the
 * caller's callback.
 */
package com.calrero.td.base.sdk.channel;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.TDRequestCallbackAdapter;

public class ChannelOPModel {
    /**
     * 渠道运营数据上报
     */
    public void uploadChannelOPData(ChannelOPDataParam paramBean, TDRequestCallbackAdapter<BaseResult> resultCallback) {
        new NetOperate<BaseResult>(LPBaseApplication.getApplication())
                .param(paramBean)
                .urlV1(TDBaseUrlConstants.GATE_WAY_INTELLIGENT_PACKET)
                .callBack(resultCallback, BaseResult.class)
                .doRequestV1();
    }
}
