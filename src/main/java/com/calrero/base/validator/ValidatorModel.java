/*
 * Sends one request to the gateway's validation-config path and hands the parsed ValidatorResult,
 * or the error, to the callback. ValidatorManager calls it from updateGlobalConstant.
 */
package com.calrero.base.validator;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.base.validator.net.ValidatorResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

class ValidatorModel extends BaseModel {

    void loadValidators(NetOperate.SimpleRequestCallBack<ValidatorResult> callBack) {
        new NetOperate<ValidatorResult>(getContext())
                .urlV1(BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.cresume.const.validation-config")
                .doRequestV1(callBack, ValidatorResult.class);
    }
}
