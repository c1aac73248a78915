/*
 * Sends two gateway calls for criminal-record verification: one fetches the information to verify,
 * and the other runs the verification. Neither sets a request parameter. Each result is parsed
 * into its own result class for the callback.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.result.CrimeVerifyInfoResult;
import com.calrero.apply.net.result.CrimeVerifyResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class VerifyCrimeModel extends BaseModel {


    public VerifyCrimeModel(Context mContext) {
        super(mContext);
    }

    /**
     * 无犯罪记录认证，获取认证信息
     *
     * @param callBack 结果回调
     */
    public void loadIdentityInfo(NetOperate.SimpleRequestCallBack<CrimeVerifyInfoResult> callBack) {
        // No .param call, so only the URL is set on this request.
        new NetOperate<CrimeVerifyInfoResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_GET_CRIME_CERTIFY_INFO)
                .doRequestV1(callBack, CrimeVerifyInfoResult.class);
    }

    /**
     * 进行无犯罪记录认证
     *
     * @param callBack 结果回调
     */
    public void verifyCrime(NetOperate.SimpleRequestCallBack<CrimeVerifyResult> callBack) {
        new NetOperate<CrimeVerifyResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_NO_CRIME_CERTIFY)
                .doRequestV1(callBack, CrimeVerifyResult.class);
    }
}
