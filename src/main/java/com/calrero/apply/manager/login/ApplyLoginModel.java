/*
 * Sends the two network calls of manual login: the login trigger and new-user registration. Each
 * builds a NetOperate on the model's context against a gateway URL constant, parses the reply as
 * BaseResult and hands it to the caller's callback. Both use a 20 000 ms timeout.
 */
package com.calrero.apply.manager.login;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.base.net.param.UserRegisterParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 应用登录的model类
 */

public class ApplyLoginModel extends BaseModel {

    /**
     * 手动登录触发流程
     */
    public void handLoginTrigger(RequestCallbackAdapter<BaseResult> callback) {
        // Adds no parameters; the trigger relies on whatever NetOperate sends by default.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_USER_LOGIN_TRIGGER)
                .callBack(callback, BaseResult.class)
                .reqTimeout(20 * 1000)
                .doRequestV1();
    }

    /**
     * 注册新用户
     */
    public void register(RequestCallbackAdapter<BaseResult> callback) {
        // The Android id is the only data sent for registration, wrapped in UserRegisterParam.
        String androidId = BaseUtils.getAndroidId();
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_AUTH_REGISTER)
                .param(new UserRegisterParam(androidId))
                .callBack(callback, BaseResult.class)
                .reqTimeout(20 * 1000)
                .doRequestV1();
    }
}
