/*
 * Sends three verification requests to gateway endpoints: a one-touch preview, the one-touch
 * verification, and a person verification without an ID number. Each method builds a fresh
 * NetOperate on the BaseModel context, sets the URL and parameter, and passes the caller's
 * callback to doRequestV1 with the class the reply is parsed into. Nothing is kept between calls,
 * so this class puts no order on them.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.param.PreviewAllParam;
import com.calrero.apply.net.param.VerifyAllParam;
import com.calrero.apply.net.param.VerifyNonChineseInfoParam;
import com.calrero.apply.net.result.PreviewAllResult;
import com.calrero.apply.net.result.VerifyAllResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class VerifyAllModel extends BaseModel {


    public VerifyAllModel(Context mContext) {
        super(mContext);
    }

    /**
     * 一键认证预览
     *
     * @param param    参数
     * @param callBack 结果回调
     */
    public void previewAll(PreviewAllParam param, NetOperate.SimpleRequestCallBack<PreviewAllResult> callBack) {
        // Here .param comes before .urlV1 and below it comes after; in both cases both are set
        // before doRequestV1 sends.
        new NetOperate<PreviewAllResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_ONE_TOUCH_PREVIEW)
                .doRequestV1(callBack, PreviewAllResult.class);
    }

    /**
     * 一键认证
     *
     * @param param    参数
     * @param callBack 结果回调
     */
    public void verifyAll(VerifyAllParam param, NetOperate.SimpleRequestCallBack<VerifyAllResult> callBack) {
        new NetOperate<VerifyAllResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_ONE_TOUCH_CERTIFY)
                .param(param)
                .doRequestV1(callBack, VerifyAllResult.class);
    }
    /**
     * 不包含证件号码的信息认证
     *
     * @param param    参数
     * @param callBack 结果回调
     */
    public void verifyNonChineseInfo(VerifyNonChineseInfoParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // The reply is parsed only as BaseResult, so the callback gets no typed payload beyond the
        // base fields.
        new NetOperate<BaseResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_PERSON_CERT_WITHOUT_IDCARD)
                .param(param)
                .doRequestV1(callBack, BaseResult.class);
    }
}
