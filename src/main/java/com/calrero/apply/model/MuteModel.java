/*
 * Posts a SecretaryMuteParam to GATE_WAY_MUTE_SETTING using the BaseModel context and leaves the
 * BaseResult, success or error, to the caller's callback.
 */
package com.calrero.apply.model;

import com.calrero.apply.net.param.SecretaryMuteParam;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class MuteModel extends com.calrero.base.mvp.model.BaseModel{

    public void saveSecretarySilentStatus(SecretaryMuteParam param, NetOperate.SimpleRequestCallBack<BaseResult> callback){

        NetOperate<BaseResult> netOperate = new NetOperate<>(getContext());
        netOperate.param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_MUTE_SETTING)
                .doRequestV1(callback,BaseResult.class);

    }
}
