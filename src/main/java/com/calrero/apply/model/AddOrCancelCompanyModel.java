/*
 * Builds a company-follow request parameter and sends an unfollow request through NetOperate.
 * unfollowCompany takes its parameter as an argument rather than reading the stored field, so a
 * caller can pass getParam() after setParam.
 */
package com.calrero.apply.model;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.net.param.AddOrCancelCompanyParam;
import com.calrero.apply.net.result.AddOrCancelCompanyResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class AddOrCancelCompanyModel {

    private AddOrCancelCompanyParam param;

    public interface AddOrCancelListener {
        void onSuccess(String alert);
        void onFailed();
    }

    /**
     * Replaces any earlier param, and the same id fills both ecompId and compId.
     */
    public void setParam(Long ecompId, String userKind) {
        param = new AddOrCancelCompanyParam();
        param.ecompId = ecompId;
        param.userKind = userKind;
        param.compId = ecompId;
    }

    /**
     * Returns null until setParam has run.
     */
    public AddOrCancelCompanyParam getParam() {
        return param;
    }


    public void unfollowCompany(AddOrCancelCompanyParam param, NetOperate.SimpleRequestCallBack<AddOrCancelCompanyResult> callBack) {
        // Sends to the cancel-follow gateway URL with result-field checking on, and hands the
        // parsed AddOrCancelCompanyResult to callBack.
        new NetOperate<AddOrCancelCompanyResult>(ApplyApplication.getAppContext())
                .urlV1(BaseUrlConstants.GATE_WAY_CANCEL_FOLLOW)
                .checkResultField(true)
                .cat(true)
                .param(param)
                .doRequestV1(callBack, AddOrCancelCompanyResult.class);
    }


}
