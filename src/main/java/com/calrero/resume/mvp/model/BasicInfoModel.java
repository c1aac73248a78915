/*
 * Fetches the user's personal information from the personal-information gateway endpoint, sending
 * the caller's parameter object. The result is delivered as a PersonalInformationResult to the
 * caller's callback.
 */
package com.calrero.resume.mvp.model;

import android.content.Context;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.resume.model.param.PersonalInformationParam;
import com.calrero.resume.model.result.PersonalInformationResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class BasicInfoModel extends BaseModel {

    public BasicInfoModel() {
        super();
    }

    public BasicInfoModel(Context context) {
        super(context);
    }

    public void  loadBasicInfo(PersonalInformationParam param, NetOperate.SimpleRequestCallBack<PersonalInformationResult> callback) {
        // Uses the model's own context both to build the request and as the locker. The callback
        // and result class go straight to doRequestV1, not through a separate callBack step.
        new NetOperate<PersonalInformationResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_PERSONAL_INFORMATION_URL)
                .param(param)
                .locker(getContext())
                .doRequestV1(callback, PersonalInformationResult.class);


    }

}
