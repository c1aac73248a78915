/*
 * Wraps three blacklist gateway calls: adding a user, removing one and checking whether one is
 * listed. Each method builds a fresh NetOperate from the model's context, attaches the caller's
 * parameter object, picks an endpoint constant and passes the callback with the expected result
 * class to doRequestV1. The model keeps no state, so the outcome reaches the caller only through
 * the callback.
 */
package com.calrero.im.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.im.net.param.AddBlackListParam;
import com.calrero.im.net.param.CheckBlackListParam;
import com.calrero.im.net.param.RemoveBlackListParam;
import com.calrero.im.net.result.CheckBlackListResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class BlackList extends BaseModel {

    /**
     * The reply is parsed only as a BaseResult, so the callback learns success or failure and
     * nothing more.
     */
    public void addBlackList(AddBlackListParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_ADD_BLACK_LIST)
                .doRequestV1(callBack, BaseResult.class);
    }


    public void removeBlackList(RemoveBlackListParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_REMOVE_BLACK_LIST)
                .doRequestV1(callBack, BaseResult.class);
    }

    /**
     * Unlike add and remove, this parses the reply into CheckBlackListResult, so the callback
     * receives the check outcome rather than a bare BaseResult.
     */
    public void checkBlackList(CheckBlackListParam param, NetOperate.SimpleRequestCallBack<CheckBlackListResult> callBack) {
        new NetOperate<CheckBlackListResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_USER_BLACK_LIST_CONTAIN)
                .doRequestV1(callBack, CheckBlackListResult.class);
    }
}
