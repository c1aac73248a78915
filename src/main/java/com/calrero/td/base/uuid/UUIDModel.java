/*
 * Sends the three device-identity requests to gateway endpoints, each through a new NetOperate
 * built on the application context. The parameter bean is attached, the response is parsed into
 * the named result class, and the outcome reaches the caller only through the given callback.
 */
package com.calrero.td.base.uuid;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.constant.TDBaseUrlConstants;

public class UUIDModel {
    /**
     * 激活app
     */
    public void activateApp(AppActivateParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // The response is parsed as a plain BaseResult; UUIdManager only checks it for null before
        // clearing the activation flag.
        new NetOperate<BaseResult>(LPBaseApplication.getApplication())
                .param(param)
                .urlV1(TDBaseUrlConstants.GATE_WAY_STAT_APPACTIVATION)
                .doRequestV1(callBack, BaseResult.class);
    }

    /**
     * 生成唯一标识
     */
    public void makeUUID(UUIDParam param, NetOperate.SimpleRequestCallBack<UUIDResult> callBack) {
        // Only UUID generation sets its own request timeout of 20000; the other two calls keep
        // whatever default NetOperate uses.
        new NetOperate<UUIDResult>(LPBaseApplication.getApplication())
                .param(param)
                .urlV1(TDBaseUrlConstants.GATE_WAY_GENERATE_UUID)
                .reqTimeout(20000)
                .doRequestV1(callBack, UUIDResult.class);
    }

    /**
     * 通过 OAID 激活app
     * */
    public void activeWithOaid(ActiveWithOAIDParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<BaseResult>(LPBaseApplication.getApplication())
                .param(param)
                .urlV1(TDBaseUrlConstants.GATE_WAY_ACTIVE)
                .doRequestV1(callBack, BaseResult.class);
    }
}
