/*
 * Sends two avatar requests, verify and preview, each built on a new NetOperate from the BaseModel
 * context. Verify parses the reply only as BaseResult, while preview parses it into
 * PreviewAvatarResult, so only preview returns a typed payload to its callback.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.param.PreviewAvatarParam;
import com.calrero.apply.net.param.VerifyAvatarParam;
import com.calrero.apply.net.result.PreviewAvatarResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class VerifyAvatarModel extends BaseModel {

    public VerifyAvatarModel(Context mContext) {
        super(mContext);
    }

    /**
     * 头像认证
     *
     * @param param    参数
     * @param callBack 结果回调
     */
    public void verifyAvatar(VerifyAvatarParam param, NetOperate.SimpleRequestCallBack<BaseResult> callBack) {
        // Parameter and URL are both set before doRequestV1 sends; the callback gets a plain
        // BaseResult.
        new NetOperate<BaseResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_HEAD_PORTRAIT_CERTIFY)
                .doRequestV1(callBack, BaseResult.class);
    }

    /**
     * 头像预览
     *
     * @param param    参数
     * @param callBack 结果回调
     */
    public void previewAvatar(PreviewAvatarParam param, NetOperate.SimpleRequestCallBack<PreviewAvatarResult> callBack) {
        new NetOperate<PreviewAvatarResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_HEAD_PORTRAIT_PREVIEW)
                .doRequestV1(callBack, PreviewAvatarResult.class);
    }

}
